/*
 * Deprecated marker interface with no methods to implement.
 */
package unnamed;

@Deprecated
public interface LegacyMarker {
}
