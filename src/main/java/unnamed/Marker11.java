package unnamed;

/**
 * Marker annotation, written from its users (HiddenMarkerInterface, ValueProvider11): they carry it
 * and read nothing from it.
 */
public @interface Marker11 {}
