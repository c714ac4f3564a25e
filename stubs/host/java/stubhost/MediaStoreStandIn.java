/*
 * Stand-in for the device's media store (the host's part, written for this project): Robolectric's
 * own media provider refuses every insert by file path (the _data column), which a target-29 app
 * with legacy external storage may make on a device. This one keeps in memory a row per inserted
 * file with its _id and _data, finds rows by _data (selection "_data=?"), and answers an insert
 * with the row's content URI, e.g. content://media/external/images/media/1. RunningApp registers
 * it for the "media" authority.
 */
package stubhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {

    private final Map<Long, String> paths = new LinkedHashMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any selection other than "_data=?" throws here, while the system media provider accepts
        // general SQL selections.
        if (selection != null && !selection.replace(" ", "").equals(MediaStore.MediaColumns.DATA + "=?")) {
            throw new UnsupportedOperationException("the media store stand-in selects by " + MediaStore.MediaColumns.DATA + " only: " + selection);
        }
        String[] columns = projection != null ? projection : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // The URI and sortOrder are ignored: every inserted row is listed in insert order,
        // whatever collection was asked for. The real provider keeps separate collections per URI
        // and sorts as asked.
        for (Map.Entry<Long, String> row : paths.entrySet()) {
            if (selection != null && !row.getValue().equals(selectionArgs[0])) continue;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (MediaStore.MediaColumns._ID.equals(columns[i])) values[i] = row.getKey();
                else if (MediaStore.MediaColumns.DATA.equals(columns[i])) values[i] = row.getValue();
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null) {
            throw new IllegalArgumentException("the media store stand-in keeps files by " + MediaStore.MediaColumns.DATA);
        }
        paths.put(++lastId, path);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not used by the app");
    }
}
