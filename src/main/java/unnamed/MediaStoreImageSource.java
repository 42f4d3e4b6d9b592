/*
 * Turns image rows from a content provider into RegularItem objects and tracks when that data goes
 * stale. The constructor fixes the columns to read and the query arguments. loadRows walks a
 * cursor and appends one item per row. invalidate marks the source invalid once, runs the waiting
 * callbacks and logs under the Paging tag.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaStoreImageSource {
    public final ContentResolver resolver;
    public final Uri baseUri;
    public final boolean flag;
    public final InvalidationTracker invalidation;
    public final String[] projection;
    public final Bundle queryArgs;

    public MediaStoreImageSource(ContentResolver cr, Uri base, boolean flag2) {
        cr.getClass();
        base.getClass();

        // The tracker's SwitchFunction is what invalidate calls for each registered callback.
        this.invalidation = new InvalidationTracker(new SwitchFunction(27));

        this.resolver = cr;
        this.baseUri = base;
        this.flag = flag2;

        // The projection must list every column loadRows looks up, since getColumnIndexOrThrow
        // throws IllegalArgumentException for a missing one.
        this.projection = new String[]{
                "_id", "_display_name", "date_added", "datetaken", "date_modified", "mime_type", "width", "height"
        };

        Bundle b = new Bundle();
        // Rows are sorted by date_added with direction 1, which is ContentResolver's descending
        // value, and rows with a _size of 0 or less are excluded.
        b.putStringArray("android:query-arg-sort-columns", new String[]{"date_added"});
        b.putInt("android:query-arg-sort-direction", 1);
        b.putString("android:query-arg-sql-selection", "_size > 0");
        this.queryArgs = b;
    }

    /**
     * Reads from the cursor's current position to its end, does not close it, and returns how many
     * items were appended.
     */
    public static final int loadRows(MediaStoreImageSource src, Cursor c, ArrayList out) {
        int iIdx = c.getColumnIndexOrThrow("_id");
        int nIdx = c.getColumnIndexOrThrow("_display_name");
        int daIdx = c.getColumnIndexOrThrow("date_added");
        int dtIdx = c.getColumnIndexOrThrow("datetaken");
        int dmIdx = c.getColumnIndexOrThrow("date_modified");
        int mimeIdx = c.getColumnIndexOrThrow("mime_type");
        int wIdx = c.getColumnIndexOrThrow("width");
        int hIdx = c.getColumnIndexOrThrow("height");

        int count = 0;
        while (c.moveToNext()) {
            long id = c.getLong(iIdx);
            // Each item's URI is baseUri with the row id appended as a last path segment; for
            // example, id 42 adds "/42".
            Uri uri = ContentUris.withAppendedId(src.baseUri, id);
            uri.getClass();

            String name = c.getString(nIdx);
            // A null name or MIME type becomes an empty string.
            if (name == null) name = "";

            String mime = c.getString(mimeIdx);
            if (mime == null) mime = "";

            long dateAdded = c.getLong(daIdx);
            long dateTaken = c.getLong(dtIdx);
            long dateModified = c.getLong(dmIdx);
            int width = c.getInt(wIdx);
            int height = c.getInt(hIdx);

            RegularItem item = new RegularItem(id, uri, name, dateAdded, dateTaken, dateModified, mime, width, height);
            out.add(item);
            count++;
        }
        return count;
    }

    public final void invalidate() {
        boolean notifyListeners;
        InvalidationTracker tracker = this.invalidation;

        // The first check avoids taking the lock once invalid. The second check, under the lock,
        // lets only one caller set the flag and take the callbacks.
        if (!tracker.invalid) {
            notifyListeners = false;
            List copy = null;
            synchronized ((AppHelper) tracker.lock) {
                if (!tracker.invalid) {
                    tracker.invalid = true;
                    // The callbacks are copied and cleared inside the lock, so each one runs once
                    // even if invalidate is called again at the same time.
                    copy = CollectionsKt.toList((ArrayList) tracker.callbacks);
                    ((ArrayList) tracker.callbacks).clear();
                }
            }
            // Callbacks run outside the lock.
            if (copy != null) {
                Iterable callbacks = copy;
                SwitchFunction listener = (SwitchFunction) tracker.onInvalidate;
                for (Object callback : callbacks) {
                    listener.invoke(callback);
                }
                notifyListeners = true;
            }
        } else {
            notifyListeners = false;
        }

        // Logs only on the call that did the invalidation, and only when the Paging tag is
        // loggable at level 3 (DEBUG).
        if (notifyListeners) {
            boolean isLoggable = false;
            if (Build.ID != null) {
                isLoggable = Log.isLoggable("Paging", 3);
            }
            if (isLoggable) {
                Log.d("Paging", "Invalidated PagingSource " + this, null);
            }
        }
    }
}
