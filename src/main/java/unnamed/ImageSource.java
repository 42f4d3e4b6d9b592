package unnamed;

/**
 * Written from its users (ReadyState2): they only extend it or keep it; it declares nothing.
 */
public abstract class ImageSource {
}
