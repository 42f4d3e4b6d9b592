/*
 * Public interface that adds no members to ExtendedBase.
 */
package unnamed;

public interface ProviderMarker2 extends ExtendedBase {
}
