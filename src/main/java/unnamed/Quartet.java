/*
 * Empty generic interface with four type parameters and no members.
 */
package unnamed;

public interface Quartet<V1, V2, V3, U> {
}
