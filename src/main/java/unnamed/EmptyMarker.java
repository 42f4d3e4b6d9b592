/*
 * Implements Marker32 with no members, adding no behaviour of its own.
 */
package unnamed;

public final class EmptyMarker implements Marker32 {}
