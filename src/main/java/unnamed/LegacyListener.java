/*
 * Deprecated marker type that adds no members to BaseListener.
 */
package unnamed;

@Deprecated
public interface LegacyListener extends BaseListener {
}
