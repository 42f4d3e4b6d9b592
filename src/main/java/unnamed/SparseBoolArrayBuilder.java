/*
 * One-shot builder of a SparseBooleanArray marking integer keys. add stores key → true until a
 * build method sets built. After that, add and any further build fail their state checks. variant
 * picks which check helper add uses, and buildPrimary and buildSecondary use different helpers in
 * the same way. The array is passed to the result without copying here.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseBoolArrayBuilder {
    public final int variant;
    public boolean built;
    public final SparseBooleanArray flags;

    public SparseBoolArrayBuilder(int i) {
        this.variant = i;
        this.flags = new SparseBooleanArray();
    }

    public final void add(int i) {
        switch (this.variant) {
            case 0:
                Assertions.checkState(!this.built);
                // append is cheapest when keys arrive in increasing order, but any order still
                // works. A duplicate key just stays true.
                this.flags.append(i, true);
                return;
            default:
                PointUtils.checkState(!this.built);
                this.flags.append(i, true);
                return;
        }
    }

    public PrimaryFlags buildPrimary() {
        Assertions.checkState(!this.built);
        // The flag is set before the result is built, so the builder can be used for exactly one
        // build.
        this.built = true;
        return new PrimaryFlags(this.flags);
    }

    public SecondaryFlags buildSecondary() {
        PointUtils.checkState(!this.built);
        this.built = true;
        return new SecondaryFlags(this.flags);
    }
}
