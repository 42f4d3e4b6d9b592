/*
 * Deprecated interface that only extends AdCallbacks.Listener and adds no methods.
 */
package unnamed;

@Deprecated
public interface DeprecatedAdListener extends AdCallbacks.Listener {
}
