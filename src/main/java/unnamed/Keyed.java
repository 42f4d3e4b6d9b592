package unnamed;

/**
 * Written from its users (BiKeyedMap): it only marks the type with it; it declares nothing.
 */
public @interface Keyed {
}
