package live.doop.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The system's media store (the "media" provider, which a device has and Robolectric has not): an
 * insert makes a row with its values and an empty file in shared storage at RELATIVE_PATH /
 * DISPLAY_NAME; update sets values, delete removes the row and its file, and the row's file
 * opens for reading and writing. Rows are content://media/external/video/media/ID.
 */
public class SystemMediaStore extends ContentProvider {
    private final Map<Long, ContentValues> rows = new TreeMap<>();
    private final Map<Long, File> files = new TreeMap<>();
    private File storage;

    @Override
    public boolean onCreate() {
        storage = org.robolectric.RuntimeEnvironment.getTempDirectory().create("shared-storage").toFile();
        return true;
    }

    @Override
    public synchronized Uri insert(Uri collection, ContentValues values) {
        long id = rows.size() + 1;
        File file = new File(storage, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        rows.put(id, new ContentValues(values));
        files.put(id, file);
        return ContentUris.withAppendedId(collection, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) return 0;
        row.putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        if (rows.remove(id) == null) return 0;
        files.remove(id).delete();
        return 1;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        if (file == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** Each row: its URI, path, type, size in bytes and whether it is still pending. */
    public synchronized List<String> entries() {
        List<String> seen = new ArrayList<>();
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            ContentValues values = row.getValue();
            seen.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getKey()) + " "
                + values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
                + " (" + values.getAsString(MediaStore.MediaColumns.MIME_TYPE) + ", " + files.get(row.getKey()).length() + " bytes"
                + (Integer.valueOf(1).equals(values.getAsInteger(MediaStore.MediaColumns.IS_PENDING)) ? ", pending)" : ")"));
        }
        return seen;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
    @Override public String getType(Uri uri) { return null; }
}
