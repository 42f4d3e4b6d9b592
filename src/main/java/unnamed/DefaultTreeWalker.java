/*
 * Final subclass of TreeWalker that adds no members of its own.
 */
package unnamed;

public final class DefaultTreeWalker extends TreeWalker {
}
