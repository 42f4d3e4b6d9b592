/*
 * Marker interface that adds no members of its own to ExtendedBase.
 */
package unnamed;

public interface ActionHandler extends ExtendedBase {
}
