/*
 * TouchParams value with no fields: any two instances are equal, the hash comes from the constant
 * 80, and toString reports opacity 80.
 */
package unnamed;

public final class ExposureSetting extends TouchParams {

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof ExposureSetting;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(80);
    }

    @Override
    public final String toString() {
        return "Exposure(opacity=80)";
    }
}
