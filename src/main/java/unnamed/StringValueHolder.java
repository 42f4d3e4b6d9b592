package unnamed;

public final class StringValueHolder {

    public final String value;

    static {
        // reads Util2 so that its static state is initialized first
        int i = Util2.version;
        // For zero the radix changes nothing, so this is "0".
        ZERO_BASE36 = Integer.toString(0, 36);
    }

    public StringValueHolder(String str) {
        this.value = str;
    }

    public static final String ZERO_BASE36;
}
