package unnamed;

/**
 * Marker interface, written from its user (NamedValue): it implements it and calls nothing on it.
 */
public interface Labelled {}
