/*
 * Extends Described with a getType accessor for the item's ContentType.
 */
package unnamed;

public interface Typed extends Described {
    ContentType getType();
}
