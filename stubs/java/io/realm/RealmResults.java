// Stand-in for Realm Java (in-memory, written for this project): the live result of a query (or
// of sorting a RealmList). It re-runs its query when the store changed; on the Looper thread that
// made it, it shows a commit of another thread only from the event that delivers that commit's
// notification on, as Realm does.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmStore store;
    private final Supplier<List<E>> source;
    private final boolean async;
    private final RealmStore.LooperState owner;
    private List<E> rows;
    private long evaluatedAt;

    RealmResults(Realm realm, RealmStore store, Supplier<List<E>> source, boolean async) {
        this.realm = realm;
        this.store = store;
        this.source = source;
        this.async = async;
        this.owner = store == null ? null : store.looperState();
        // An async query delivers its first state to the listeners added before the next event.
        if (async && owner != null) {
            owner.handler.post(() -> store.deliverInitial(this));
        }
    }

    /** The current rows; a list that is replaced, never changed. */
    synchronized List<E> rows() {
        // Nothing here checks whether the Realm was closed; Realm throws IllegalStateException
        // when results of a closed instance are read.
        if (store == null) return Collections.unmodifiableList(source.get());
        long stamp = store.stamp(owner);
        if (rows == null || stamp != evaluatedAt) {
            rows = Collections.unmodifiableList(source.get());
            evaluatedAt = stamp;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    /** The first row; throws IndexOutOfBoundsException when there is none. */
    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return current.get(0);
    }

    @Override
    public boolean isValid() {
        return realm == null || !realm.closed();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sorted(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sorted(new String[] {fieldName1, fieldName2}, new Sort[] {sortOrder1, sortOrder2});
    }

    private RealmResults<E> sorted(String[] fieldNames, Sort[] orders) {
        Supplier<List<E>> base = source;
        return new RealmResults<>(realm, store, () -> RealmStore.sort(base.get(), fieldNames, orders), async);
    }

    /** Deletes every row of these results from the store; needs an open transaction. */
    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        if (store == null) {
            return new RealmList<>(current).deleteAllFromRealm();
        }
        store.checkWrite();
        store.remove(current);
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listen(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listen(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (store != null) store.removeListeners(this, listener);
    }

    public void removeAllChangeListeners() {
        if (store != null) store.removeListeners(this, null);
    }

    private void listen(Object listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (store != null) store.addListener(this, listener);
    }
}
