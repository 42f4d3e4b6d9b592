/*
 * Closeable bundle of a cache manager, a key, a sequence number and a list of source streams.
 * Calling close closes every source through closeQuietly; the lengths argument is not kept.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

public final class CloseableBlockSet implements Closeable {
    public final KeyedCacheManager cacheManager;
    public final String key;
    public final long sequenceNumber;
    public final ArrayList sources;

    public CloseableBlockSet(KeyedCacheManager keyedCacheManager, String key, long j, ArrayList arrayList, long[] lengths) {
        this.cacheManager = keyedCacheManager;
        this.key = key;
        this.sequenceNumber = j;
        this.sources = arrayList;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            // Each element is cast to SourceStream, so an element of any other type throws
            // ClassCastException and ends the loop.
            CloseHelper2.closeQuietly((SourceStream) it.next());
        }
    }
}
