package unnamed;

public final class IndexKey {

    public static final String ZERO_BASE36;

    public final String key;

    static {
        // Reading the field makes sure DefaultTag is initialized first
        String defaultValue = DefaultTag.DEFAULT_VALUE;
        // This is the base-36 text of 0, which is "0".
        ZERO_BASE36 = Integer.toString(0, 36);
    }

    public IndexKey(String str) {
        this.key = str;
    }
}
