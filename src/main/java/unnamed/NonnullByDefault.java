package unnamed;

/**
 * Marker annotation, written from its users (Graph): they carry it
 * and read nothing from it.
 */
public @interface NonnullByDefault {}
