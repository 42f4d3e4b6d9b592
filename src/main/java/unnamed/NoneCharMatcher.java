/*
 * Character matcher that rejects every character; its shared instance reports "CharMatcher.none()"
 * from toString.
 */
package unnamed;

public final class NoneCharMatcher extends FixedLengthCharMatcher {
    public static final NoneCharMatcher INSTANCE = new NoneCharMatcher("CharMatcher.none()");
    public final String description;

    public NoneCharMatcher(String description) {
        this.description = description;
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }

    @Override
    public final String toString() {
        return description;
    }
}
