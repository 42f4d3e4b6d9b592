/*
 * Key type whose equals and hashCode throw NullPointerException. equals returns true for the same
 * instance and false for other types, but throws for a different ThrowingKey, and hashCode always
 * throws.
 */
package unnamed;

public final class ThrowingKey {

    static {
        CollectionUtils.listOf(0, 1, 2, 3, 4);
        IntValues.box(5);
        IntValues.box(6);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ThrowingKey) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
