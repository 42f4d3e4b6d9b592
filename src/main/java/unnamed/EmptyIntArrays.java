/*
 * Shared zero-length int array; having no elements, the one instance can be reused everywhere.
 */
package unnamed;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY = {};
}
