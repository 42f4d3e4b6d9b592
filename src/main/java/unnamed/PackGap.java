/*
 * Immutable pack entry holding only a pack index; equality, hash code and text form all depend on
 * that single int.
 */
package unnamed;

public final class PackGap implements PackEntry {

    public final int packIndex;

    public PackGap(int packIndex) {
        this.packIndex = packIndex;
    }

    @Override
    public final int getPackIndex() {
        return this.packIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Also rejects null and other PackEntry kinds, even when they carry the same index.
        if (!(obj instanceof PackGap)) return false;
        PackGap other = (PackGap) obj;
        if (this.packIndex != other.packIndex) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.packIndex);
    }

    @Override
    public final String toString() {
        return GlAttribUtils.surround(this.packIndex, "Gap(packIndex=", ")");
    }
}
