package unnamed;

/**
 * Written from its users (StateHolder6): they only extend it or keep it; it declares nothing.
 */
public abstract class ImageResources {
}
