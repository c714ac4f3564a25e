// Stand-in for Realm Java (in-memory, written for this project): the untyped Realm a migration
// receives. The app's migration doesn't call into it, so it has no members.
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }
}
