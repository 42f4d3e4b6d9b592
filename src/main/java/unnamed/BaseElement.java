package unnamed;

/**
 * Marker interface, written from its user (NamedElement): it extends it and calls nothing on it.
 */
public interface BaseElement {}
