/*
 * Abstract subclass of RoundingUtils that adds no members of its own.
 */
package unnamed;

public abstract class AbstractVariant extends RoundingUtils {
}
