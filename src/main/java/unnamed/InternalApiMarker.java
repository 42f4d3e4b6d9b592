package unnamed;

/**
 * Written from its users (BackgroundPreset): it only marks the type with it; it declares nothing.
 */
public @interface InternalApiMarker {
}
