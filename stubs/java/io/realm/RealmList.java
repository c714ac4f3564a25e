// Stand-in for Realm Java (in-memory, written for this project): the list field type of the
// models. It is a plain ArrayList, so Gson fills it; when a model is stored its lists are stored
// as new lists of the stored rows.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public RealmList() {
    }

    RealmList(Collection<? extends E> items) {
        super(items);
    }

    @Override
    public boolean isValid() {
        // Always true; a managed Realm list becomes invalid once its Realm is closed.
        return true;
    }

    /** Results over this list's elements in the given order, following later changes of the list. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        // Works on any list here; Realm's RealmList throws UnsupportedOperationException from sort
        // when it is unmanaged.
        String[] fieldNames = {fieldName};
        Sort[] orders = {sortOrder};
        return new RealmResults<>(null, null, () -> RealmStore.sort(new ArrayList<>(this), fieldNames, orders), false);
    }

    /** Deletes the stored rows in this list from their store and empties the list. */
    public boolean deleteAllFromRealm() {
        Map<RealmStore, List<Object>> byStore = new IdentityHashMap<>();
        for (E item : this) {
            if (item instanceof RealmObject && ((RealmObject) item).realmStore != null) {
                byStore.computeIfAbsent(((RealmObject) item).realmStore, s -> new ArrayList<>()).add(item);
            }
        }
        for (Map.Entry<RealmStore, List<Object>> e : byStore.entrySet()) {
            e.getKey().checkWrite();
            e.getKey().remove(e.getValue());
        }
        boolean hadItems = !isEmpty();
        clear();
        return hadItems;
    }
}
