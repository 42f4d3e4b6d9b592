/*
 * Mutable holder of one int count with value equality: two instances are equal exactly when their
 * counts match, and hashCode and toString come from that count alone.
 */
package unnamed;

public final class DeltaCounter {
    /**
     * Mutable, so changing count while the object sits in a hash set or map key breaks lookups.
     */
    public int count;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeltaCounter)) return false;
        DeltaCounter that = (DeltaCounter) other;
        return this.count == that.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeltaCounter(count=");
        sb.append(this.count);
        sb.append(')');
        return sb.toString();
    }
}
