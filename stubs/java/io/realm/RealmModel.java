// Stand-in for Realm Java (in-memory, written for this project): marker of storable model classes.
package io.realm;

public interface RealmModel {
}
