// Stand-in for Realm Java (in-memory, written for this project): called when live results are
// first delivered (async queries) and after each commit that changed them.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
