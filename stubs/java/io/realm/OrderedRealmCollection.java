// Stand-in for Realm Java (in-memory, written for this project): the list type that
// RealmResults and RealmList share, as adapters receive it.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    /** False once the Realm the collection came from is closed. */
    boolean isValid();
}
