/*
 * Tracks one cache key's two files, each with a clean path and a ".tmp" dirty path, along with the
 * entry's state, and opens read snapshots of the clean files. A snapshot is refused while the
 * entry is unreadable. Without auto-eviction, it is also refused while an editor is set or the
 * entry is a zombie, and each source it opens raises lockingSourceCount.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;

public final class DiskCacheEntry {
    public final CacheOwner cache;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public boolean zombie;
    public InvalidationTracker currentEditor;
    public int lockingSourceCount;
    public long sequenceNumber;

    public DiskCacheEntry(CacheOwner cache, String key) {
        this.cache = cache;
        this.key = key;
        lengths = new long[2];
        cleanFiles = new ArrayList();
        dirtyFiles = new ArrayList();
        // For key "abc" this yields abc.0, abc.0.tmp, abc.1 and abc.1.tmp. Resetting to truncateTo
        // brings the builder back to "abc." for each index.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < 2; i++) {
            fileBuilder.append(i);
            cleanFiles.add(this.cache.directory.resolve(fileBuilder.toString()));
            fileBuilder.append(".tmp");
            dirtyFiles.add(this.cache.directory.resolve(fileBuilder.toString()));
            fileBuilder.setLength(truncateTo);
        }
    }

    public final CloseableBlockSet snapshot() {
        TimeZone timeZone = DefaultTimeZoneHolder.TIME_ZONE;
        if (!readable) return null;
        boolean autoEviction = cache.autoEviction;
        if (!autoEviction && (currentEditor != null || zombie)) return null;

        ArrayList<Source2> sources = new ArrayList<>();
        // The lengths are cloned, so later updates to them do not change a snapshot already handed
        // out.
        long[] sizesCopy = lengths.clone();
        try {
            // Keeps the FileNotFoundException handler reachable; the calls below do not declare it.
            if (false) {
                throw (FileNotFoundException) null;
            }
            for (int i = 0; i < 2; i++) {
                Source2 rawSource = cache.fileSystem.source((FileEntry) cleanFiles.get(i));
                // Without auto-eviction, each source is counted and wrapped in a TrackedSource
                // tied to this cache and entry.
                if (!cache.autoEviction) {
                    lockingSourceCount++;
                    rawSource = new TrackedSource(rawSource, cache, this);
                }
                sources.add(rawSource);
            }
            return new CloseableBlockSet(cache, key, sequenceNumber, sources, sizesCopy);
        } catch (FileNotFoundException e1) {
            // A missing clean file closes the sources opened so far, removes the entry from the
            // cache and yields null. An IOException during that removal is ignored.
            for (Source2 src : sources) {
                CloseHelper2.closeQuietly(src);
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                cache.removeEntry(this);
            } catch (IOException ignored) {
            }
            return null;
        }
    }
}
