/*
 * Marker interface whose type parameter lets an implementer name its own type; it declares no
 * members.
 */
package unnamed;

public interface SelfTyped<SelfType> {
}
