/*
 * Supplies the children of a given tree node as an Iterable, with the node passed as Object rather
 * than N.
 */
package unnamed;

public interface TreeChildProvider<N> {
    Iterable children(Object node);
}
