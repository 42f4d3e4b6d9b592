package unnamed;

/**
 * Marker interface, written from its user (EmptyMarker implements it); it declares nothing.
 */
public interface Marker32 {}
