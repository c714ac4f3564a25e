// Stand-in for Realm Java (in-memory, written for this project): base class of the stored models.
// A managed object is the stored instance itself, shared by every screen (its listeners are told
// apart by the class that added them); the two fields below are transient so that Gson and the
// store's own field copying leave them alone.
package io.realm;

public abstract class RealmObject implements RealmModel {
    // the store holding this instance as a row, null while unmanaged
    transient RealmStore realmStore;
    // set when the row was deleted; the instance then stays unusable like a deleted Realm object
    transient boolean realmDeleted;

    /** False once the row was deleted; an unmanaged object is always valid. */
    public final boolean isValid() {
        return !realmDeleted;
    }

    /** Called after each commit that changed a field of this object or deleted it. */
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        listen(listener);
    }

    /** Called after each commit that changed a field of this object or deleted it. */
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        listen(listener);
    }

    public final void removeAllChangeListeners() {
        if (realmStore != null) {
            realmStore.removeListeners(this, null);
        }
    }

    private void listen(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // An unmanaged object never changes in the store, so its listener would never be called.
        if (realmStore != null && !realmDeleted) {
            realmStore.addListener(this, listener);
        }
    }
}
