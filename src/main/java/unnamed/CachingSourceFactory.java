/*
 * Wraps each source made by the upstream factory in a CachingSource that uses this factory's
 * ConnectionManager.
 */
package unnamed;

public final class CachingSourceFactory implements UpstreamSource.Factory {
    public final ConnectionManager options;
    public final UpstreamSource.Factory upstream;

    public CachingSourceFactory(UpstreamSource.Factory upstream, ConnectionManager options) {
        this.upstream = upstream;
        this.options = options;
    }

    @Override
    public final UpstreamSource create(SourceRequest dataSpec) {
        // The request reaches only the upstream factory; the wrapper receives the built source.
        UpstreamSource upstreamDataSource = this.upstream.create(dataSpec);
        return new CachingSource(upstreamDataSource, this.options);
    }
}
