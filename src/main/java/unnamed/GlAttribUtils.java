package unnamed;

/**
 * Written from its users (NameAndSignature): concat joins two strings with a separator
 * character between them, as a qualified name "owner.member".
 */
public final class GlAttribUtils {

    private GlAttribUtils() {
    }

    public static String concat(char separator, String first, String second) {
        return first + separator + second;
    }
}
