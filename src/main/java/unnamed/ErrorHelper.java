package unnamed;

/**
 * Written from its users (PlaceholderSpan): the two calls it makes; each throws the exception that its name gives, with the message.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
