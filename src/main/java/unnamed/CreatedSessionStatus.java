/*
 * Holds a single flag as a value. equals and hashCode both use only that flag, so any two
 * instances with the same flag compare equal and hash alike.
 */
package unnamed;

public final class CreatedSessionStatus {
    public final boolean hasDetectedData;

    public CreatedSessionStatus(boolean hasDetectedData) {
        this.hasDetectedData = hasDetectedData;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CreatedSessionStatus) && this.hasDetectedData == ((CreatedSessionStatus) obj).hasDetectedData;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.hasDetectedData);
    }

    public final String toString() {
        return "CreatedSessionStatus(hasDetectedData=" + this.hasDetectedData + ")";
    }
}
