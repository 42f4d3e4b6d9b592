package unnamed;

/**
 * Marker annotation, written from its user (TypeUseMarker): it carries it and reads nothing
 * from it.
 */
public @interface TypeParameterAndTypeUse {}
