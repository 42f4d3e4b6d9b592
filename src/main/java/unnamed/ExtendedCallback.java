package unnamed;

/**
 * Adds no members of its own to MessageOrBuilder2.
 */
public interface ExtendedCallback extends MessageOrBuilder2 {
}
