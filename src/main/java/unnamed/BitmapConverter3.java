package unnamed;

/**
 * Written from its users (KotlinSignature): they only extend it or keep it; it declares nothing.
 */
public abstract class BitmapConverter3 {
}
