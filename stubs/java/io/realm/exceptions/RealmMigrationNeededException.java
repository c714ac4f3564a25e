// Stand-in for Realm Java (in-memory, written for this project): thrown when stored data needs a
// migration. The in-memory store always starts with the current classes, so it is never thrown.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    private final String path;

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
