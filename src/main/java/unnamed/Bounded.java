/*
 * Generic marker interface with no members, whose type parameter is bounded by Element.
 */
package unnamed;

public interface Bounded<T extends Element> {
}
