/*
 * Immutable three-part version, compared by value and printed as major.minor.patch.
 */
package unnamed;

public final class SemanticVersion {
    public final int major;
    public final int minor;
    public final int patch;

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion semanticVersion = (SemanticVersion) obj;
        // Equal only when all three parts match; an object of another class is never equal, even
        // with the same numbers.
        if (this.major != semanticVersion.major) {
            return false;
        }
        if (this.minor != semanticVersion.minor) {
            return false;
        }
        if (this.patch != semanticVersion.patch) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (major × 31 + minor) × 31 + patch; for 1.2.3 that is 33 × 31 + 3 = 1026.
        return Integer.hashCode(this.patch) + (Integer.hashCode(this.major) * 31 + Integer.hashCode(this.minor)) * 31;
    }

    @Override
    public final String toString() {
        // The parts are joined with dots and no padding.
        return this.major + "." + this.minor + "." + this.patch;
    }
}
