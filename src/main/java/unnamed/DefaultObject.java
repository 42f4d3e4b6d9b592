/*
 * Subclass of ResultUtils exposed as a single shared INSTANCE.
 */
package unnamed;

public final class DefaultObject extends ResultUtils {
    public static final DefaultObject INSTANCE = new DefaultObject();
}
