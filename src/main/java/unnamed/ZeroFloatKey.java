/*
 * Stateless key: every instance hashes to 16337 and equals every other ZeroFloatKey.
 */
package unnamed;

public final class ZeroFloatKey {
    public final int hashCode() {
        return Float.floatToIntBits(0.0f) + 16337;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ZeroFloatKey) && Float.compare(0.0f, 0.0f) == 0);
    }
}
