// Stand-in for the RecyclerView adapter of Realm's Android adapters (in-memory Realm stand-in,
// written for this project): shows an OrderedRealmCollection and, with autoUpdate, redraws while
// attached to a RecyclerView whenever live results change.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    private final OrderedRealmCollectionChangeListener<RealmResults<T>> listener;
    private OrderedRealmCollection<T> adapterData;
    private boolean attached;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
    }

    /**
     * @param updateOnModification also redraw when only the contents of shown rows changed,
     *                             not just when rows were added, removed or moved
     */
    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        // Unmanaged data is accepted here; Realm's adapter throws IllegalStateException for it.
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.updateOnModification = updateOnModification;
        this.listener = (results, changeSet) -> {
            // Always redraws everything; Realm's adapter notifies only the removed and inserted
            // ranges and, with updateOnModification, the changed ones.
            if (changeSet.structural || this.updateOnModification) notifyDataSetChanged();
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = true;
        if (hasAutoUpdates) addListener(adapterData);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attached = false;
        if (hasAutoUpdates) removeListener(adapterData);
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    /** The item at the index, or null when there is none (no data, closed Realm, out of range). */
    public T getItem(int index) {
        if (!isDataValid() || index < 0 || index >= adapterData.size()) return null;
        return adapterData.get(index);
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /** Shows other data (or none); the listener moves from the old data to the new. */
    public void updateData(OrderedRealmCollection<T> data) {
        if (hasAutoUpdates && attached) {
            removeListener(adapterData);
            addListener(data);
        }
        adapterData = data;
        notifyDataSetChanged();
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    @SuppressWarnings("unchecked")
    private void addListener(OrderedRealmCollection<T> data) {
        // Only live results get the listener here; Realm's adapter also listens to a managed
        // RealmList.
        if (data instanceof RealmResults) ((RealmResults<T>) data).addChangeListener(listener);
    }

    @SuppressWarnings("unchecked")
    private void removeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) ((RealmResults<T>) data).removeChangeListener(listener);
    }
}
