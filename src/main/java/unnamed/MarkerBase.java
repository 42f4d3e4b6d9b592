package unnamed;

/**
 * Marker interface, written from its user (MarkerInterface6): it extends it
 * and calls nothing on it.
 */
public interface MarkerBase {}
