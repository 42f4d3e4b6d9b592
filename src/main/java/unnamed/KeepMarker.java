package unnamed;

/**
 * Marker annotation, written from its users (EffectSourcesMarker, MarkerAnnotation2): they carry it
 * and read nothing from it.
 */
public @interface KeepMarker {}
