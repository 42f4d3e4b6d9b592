/*
 * Turns a Descriptor into a String, and shares an ImageTransformHelper built with 20.
 */
package unnamed;

public interface Describer {
    public static final ImageTransformHelper DEFAULT_CAPACITY = new ImageTransformHelper(20);

    String describe(Descriptor descriptor);
}
