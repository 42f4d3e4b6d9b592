/*
 * Wraps a long as a ValueNode and boxes it in getValue. Equality and hashing use only the long, so
 * two instances holding the same number behave as the same map key.
 */
package unnamed;

public final class LongValue extends ValueNode {
    public final long value;

    public LongValue(long j) {
        this.value = j;
    }

    @Override
    public final Object getValue() {
        return Long.valueOf(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongValue)) {
            return false;
        }
        return this.value == ((LongValue) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }
}
