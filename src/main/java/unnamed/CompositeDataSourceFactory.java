/*
 * Builds a CachingDataSource from the configured cache, an optional upstream source made by
 * primaryFactory, a second source from defaultFactory, and the flags. A CacheSink for writing into
 * the cache is attached only when skipCache is false and an upstream source exists. That sink
 * targets cacheKeyFactory's cache when that factory is set, and the main cache otherwise.
 */
package unnamed;

import java.util.Objects;

public final class CompositeDataSourceFactory implements DataSource.Factory {
    public int flags;
    public FileSourceFactory defaultFactory = new FileSourceFactory();
    public MediaCache cache;
    public CacheSinkFactory cacheKeyFactory;
    public UpstreamFactory primaryFactory;
    public boolean skipCache;

    @Override
    public final DataSource createDataSource() {
        int i;
        CacheSink cacheSink;
        UpstreamFactory upstreamFactory = this.primaryFactory;
        DataSource upstream = upstreamFactory != null ? upstreamFactory.createDataSource() : null;
        int i2 = this.flags;
        MediaCache mediaCache = this.cache;
        // Fails with a NullPointerException when no cache is set, before the CachingDataSource is
        // built.
        mediaCache.getClass();
        if (this.skipCache || upstream == null) {
            i = i2;
            cacheSink = null;
        } else {
            CacheSinkFactory sinkFactory = this.cacheKeyFactory;
            if (sinkFactory != null) {
                i = i2;
                // requireNonNull makes a missing cache on the sink factory fail here rather than
                // inside CacheSink.
                cacheSink = new CacheSink(Objects.requireNonNull(sinkFactory.cache));
            } else {
                i = i2;
                cacheSink = new CacheSink(mediaCache);
            }
        }
        return new CachingDataSource(mediaCache, upstream, this.defaultFactory.createDataSource(), cacheSink, i);
    }
}
