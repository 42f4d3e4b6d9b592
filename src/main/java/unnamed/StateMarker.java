package unnamed;

/**
 * Adds no members to Typed2; it serves only as a distinct type.
 */
public interface StateMarker extends Typed2 {
}
