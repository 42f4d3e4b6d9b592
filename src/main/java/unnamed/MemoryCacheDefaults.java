/*
 * Builds PoolParams whose maximum size is taken from the JVM's maximum heap, capped at
 * Integer.MAX_VALUE, with an empty bucket map.
 */
package unnamed;

import android.util.SparseIntArray;
import com.facebook.imagepipeline.memory.PoolParams;

public abstract class MemoryCacheDefaults {
    public static final SparseIntArray EMPTY_SPARSE_ARRAY = new SparseIntArray(0);

    public static final PoolParams createDefaultCache() {
        int maxMemorySize = (int) Math.min(
                Runtime.getRuntime().maxMemory(),
                Integer.MAX_VALUE
        );

        // Heaps up to 16 MiB (0x1000000) get half and larger ones get three quarters, so 16 MiB
        // gives 8 MiB and 64 MiB gives 48 MiB.
        int maxSize = maxMemorySize <= 0x1000000
                ? maxMemorySize / 2
                : ((maxMemorySize / 4) * 3);

        // No thread limit: the three-argument form sets it to -1.
        return new PoolParams(0, maxSize, EMPTY_SPARSE_ARRAY);
    }
}
