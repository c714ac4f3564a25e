/*
 * Migration handed to Realm; migrate does nothing, so moving from one schema version to the next
 * rewrites no stored data.
 */
package de.dalreria.nachtwerk.database;

import io.realm.DynamicRealm;

/**
 * Handed to the Realm configuration (schema version 6) by ApplicationNachtwerk. It has no steps
 * to run.
 */
public class RealmMigration implements io.realm.RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
