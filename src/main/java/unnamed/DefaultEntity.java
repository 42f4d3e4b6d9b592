/*
 * Final subclass of ArrayUtils that adds no members of its own.
 */
package unnamed;

public final class DefaultEntity extends ArrayUtils {
}
