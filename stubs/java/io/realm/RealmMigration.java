// Stand-in for Realm Java (in-memory, written for this project): the schema migration handed to
// RealmConfiguration. The in-memory store never holds an older schema, so it is kept, not run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
