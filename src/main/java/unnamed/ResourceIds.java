/*
 * Holds a one-element int array containing a single resource identifier.
 */
package unnamed;

public abstract class ResourceIds {

    public static final int[] resourceIds = {2130969758};
}
