/*
 * Generic interface with type parameter U and no members.
 */
package unnamed;

public interface TypedBinding<U> {
}
