// Stand-in for Realm Java (in-memory, written for this project): sort direction of queries and
// results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
