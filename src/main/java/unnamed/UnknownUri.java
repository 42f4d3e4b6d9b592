/*
 * Stateless singleton value whose instances all compare equal, hash to one fixed constant and
 * print as UnknownUri.
 */
package unnamed;

public final class UnknownUri extends BitmapConverter3 {
    public static final UnknownUri INSTANCE = new UnknownUri();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UnknownUri) && true;
    }

    public final int hashCode() {
        return 148737234;
    }

    public final String toString() {
        return "UnknownUri";
    }
}
