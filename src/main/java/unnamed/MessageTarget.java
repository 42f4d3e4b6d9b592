package unnamed;

/**
 * What a {@link PlayerMessage} is handed to when it is sent; {@link MediaRenderer} is one.
 */
public interface MessageTarget {
    void accept(PlayerMessage message);
}
