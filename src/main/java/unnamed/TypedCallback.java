/*
 * Adds no members to Typed2; it only gives Typed2 a second type name.
 */
package unnamed;

public interface TypedCallback extends Typed2 {
}
