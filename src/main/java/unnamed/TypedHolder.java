/*
 * Marker interface that adds no members to ExtendedBase.
 */
package unnamed;

public interface TypedHolder extends ExtendedBase {
}
