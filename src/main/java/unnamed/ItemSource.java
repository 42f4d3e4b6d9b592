package unnamed;

/**
 * Written from its users (ItemList): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface ItemSource {
}
