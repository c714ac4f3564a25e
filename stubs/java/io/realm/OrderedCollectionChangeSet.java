// Stand-in for Realm Java (in-memory, written for this project): the state of a results
// notification; INITIAL when an async query first delivers, UPDATE after a commit.
package io.realm;

public final class OrderedCollectionChangeSet {
    public enum State { INITIAL, UPDATE, ERROR }

    /**
     * Holds only the state; Realm's change set also gives the inserted, deleted and changed index
     * ranges.
     */
    private final State state;
    // true when rows were added, removed or reordered, false when only row contents changed
    final boolean structural;

    OrderedCollectionChangeSet(State state, boolean structural) {
        this.state = state;
        this.structural = structural;
    }

    public State getState() {
        return state;
    }
}
