/*
 * Holds two boolean flags that may not both be true; the constructor enforces this through
 * Fail.failRequirement. The static block builds three instances when the class loads, and each of
 * them passes the check.
 */
package unnamed;

public class FlagPair {
    public static final Companion Companion = new Companion(null);

    public final boolean enabled;

    public final boolean forced;

    static {
        new FlagPair(-1, true, false);
        new FlagPair(76, false, true);
        new FlagPair(64, false, true);
    }

    public FlagPair(int value, final boolean enabled, final boolean forced) {
        this.enabled = enabled;
        this.forced = forced;
        // both flags may not be set at once
        if (this.enabled && this.forced) {
            final String str = "Failed requirement.";
            Fail.failRequirement(str);
            throw null;
        }
    }
}
