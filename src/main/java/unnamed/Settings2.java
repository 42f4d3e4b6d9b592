/*
 * Holds the default verbosity level, which is QUIET.
 */
package unnamed;

public abstract class Settings2 {
    public static final Verbosity DEFAULT_LEVEL = Verbosity.QUIET;
}
