/*
 * Singleton-style marker whose instances all compare equal, with a fixed hash code and its name as
 * the string form.
 */
package unnamed;

public final class KotlinSignature extends BitmapConverter3 {
    public static final KotlinSignature INSTANCE = new KotlinSignature();

    public String toString() {
        return "KotlinSignature";
    }

    public int hashCode() {
        return -773436692;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Any KotlinSignature compares equal, not only INSTANCE, and the constant hash code
            // keeps that consistent.
            return !(other instanceof KotlinSignature) ? false : true;
        }
    }
}
