/*
 * Supplies, on each invoke, a fresh union of a map's key set with a second key collection. The
 * mode fixed at construction picks the pair: 0 uses left.first with right.firstKeys(), and any
 * other value uses left.second with right.secondKeys().
 */
package unnamed;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class CombinedKeySetSupplier implements Function0 {
    public final int mode;
    public final LeftMaps left;
    public final KeySource right;

    public CombinedKeySetSupplier(LeftMaps leftMaps, KeySource keySet, int mode) {
        this.mode = mode;
        this.left = leftMaps;
        this.right = keySet;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        KeySource right = this.right;
        LeftMaps left = this.left;
        switch (mode) {
            case 0:
                // Kotlin's Set plus returns a new set, so neither source is modified, and keys
                // present in both appear once.
                return SetsKt.plus(left.first.keySet(), (Iterable) right.firstKeys());

            default:
                return SetsKt.plus(left.second.keySet(), (Iterable) right.secondKeys());
        }
    }
}
