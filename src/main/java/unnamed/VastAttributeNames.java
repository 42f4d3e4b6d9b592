/*
 * AttributeDefinition whose type number selects which single-key array getKeys returns and whether
 * the attribute counts as supported.
 */
package unnamed;

public final class VastAttributeNames extends AttributeDefinition {
    public static final String[] apiFrameworkKeys = {"apiFramework"};
    public static final String[] creativeTypeKeys = {"creativeType"};
    public static final String[] eventKeys = {"event"};
    public static final String[] vendorKeys = {"vendor"};
    public final int type;

    public VastAttributeNames(int i2) {
        // The superclass always receives 1, whatever type is given.
        super(1);
        this.type = i2;
    }

    @Override
    public final String[] getKeys() {
        switch (this.type) {
            case 0:
                return apiFrameworkKeys;
            case 1:
                return creativeTypeKeys;
            case 2:
                return eventKeys;
            // Any type other than 0, 1 or 2, including negative values, maps to the vendor key.
            default:
                return vendorKeys;
        }
    }

    @Override
    public boolean isSupported() {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                return true;
            // Types 0 and 1 are always supported; every other type defers to the superclass check.
            default:
                return super.isSupported();
        }
    }
}
