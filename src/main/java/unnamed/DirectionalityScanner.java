/*
 * Walks backward through a CharSequence and returns the bidirectional character type of each code
 * point, keeping its position in charIndex. Types for chars below 0x700 come from a table that is
 * filled once at class load. Other chars, and surrogate pairs, are looked up through Character.
 */
package unnamed;

public final class DirectionalityScanner {
    public static final byte[] DIR_TYPE_CACHE;
    /**
     * This must be set above 0 before dirTypeBackward runs, because that method reads the char at
     * charIndex - 1.
     */
    public int charIndex;
    public char lastChar;
    public final CharSequence text;
    public final int length;

    static {
        byte[] arr_b = new byte[0x700];
        for(int v = 0; v < 0x700; ++v) {
            arr_b[v] = Character.getDirectionality(v);
        }
        DIR_TYPE_CACHE = arr_b;
    }

    public DirectionalityScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    public final byte dirTypeBackward() {
        int lastIndex = this.charIndex - 1;
        CharSequence text = this.text;
        boolean lowSurrogate = Character.isLowSurrogate(this.lastChar = text.charAt(lastIndex));
        int index = this.charIndex;
        if(lowSurrogate) {
            int codePoint = Character.codePointBefore(text, index);
            this.charIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        --index;
        this.charIndex = index;
        char c = this.lastChar;
        return c < 0x700 ? DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
    }
}
