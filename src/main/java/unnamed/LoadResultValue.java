/*
 * Wraps a single LoadResult as AbstractContent, set at construction.
 */
package unnamed;

public final class LoadResultValue extends AbstractContent {
    public final LoadResult value;

    public LoadResultValue(LoadResult loadResult) {
        this.value = loadResult;
    }
}
