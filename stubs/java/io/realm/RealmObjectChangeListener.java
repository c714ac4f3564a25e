// Stand-in for Realm Java (in-memory, written for this project): called after a commit changed
// or deleted the observed object, with the fields that changed.
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
