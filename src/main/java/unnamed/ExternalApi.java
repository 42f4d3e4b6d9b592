package unnamed;

/**
 * Written from its users (Callback2): it only marks the type with it; it declares nothing.
 */
public @interface ExternalApi {
}
