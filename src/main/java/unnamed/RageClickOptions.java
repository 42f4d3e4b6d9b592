/*
 * Stateless value type: every instance equals every other and prints as enabled=true.
 */
package unnamed;

public final class RageClickOptions {
    public RageClickOptions() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RageClickOptions)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is constant, which matches equals treating all instances as equal.
        return Boolean.hashCode(true);
    }

    public final String toString() {
        return "RageClickOptions(enabled=true)";
    }
}
