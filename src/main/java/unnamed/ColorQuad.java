/*
 * Immutable value holder of four long color values. Equality compares each field pairwise through
 * ColorDefaults.areEqual, and the hash folds all four fields in order.
 */
package unnamed;

public final class ColorQuad {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public ColorQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ColorQuad)) {
            return false;
        }
        ColorQuad colorQuad = (ColorQuad) obj;
        // Fields are compared in order first to fourth, and evaluation stops at the first
        // mismatch.
        return ColorDefaults.areEqual(this.first, colorQuad.first) && ColorDefaults.areEqual(this.second, colorQuad.second) && ColorDefaults.areEqual(this.third, colorQuad.third) && ColorDefaults.areEqual(this.fourth, colorQuad.fourth);
    }

    @Override
    public final int hashCode() {
        int defaultBits = ColorDefaults.defaultBits;
        ColorSpec2 colorSpec = ColorTheme.defaultSpec;
        // Starts from first's hash times 31, then passes second and third in turn to
        // LongHashMixer.mix with factor 31, and finally adds the hash of fourth. Swapping two
        // fields therefore generally changes the hash.
        int partial = LongHashMixer.mix(LongHashMixer.mix(Long.hashCode(this.first) * 31, 31, this.second), 31, this.third);
        return Long.hashCode(this.fourth) + partial;
    }
}
