package unnamed;

/**
 * Marker annotation, written from its users (PlayerControls, TypedKeyValue): they carry it
 * and read nothing from it.
 */
public @interface InterfaceMarker {}
