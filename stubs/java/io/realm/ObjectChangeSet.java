// Stand-in for Realm Java (in-memory, written for this project): what one commit did to an
// observed object, found by diffing its field values before and after the commit.
package io.realm;

import java.util.Collections;
import java.util.Set;

public final class ObjectChangeSet {
    private final boolean deleted;
    private final Set<String> changedFields;

    ObjectChangeSet(boolean deleted, Set<String> changedFields) {
        this.deleted = deleted;
        this.changedFields = changedFields == null ? Collections.<String>emptySet() : changedFields;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isFieldChanged(String fieldName) {
        return changedFields.contains(fieldName);
    }
}
