// Stand-in for Realm Java (in-memory, written for this project): called after a commit changed
// the observed results or object.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
