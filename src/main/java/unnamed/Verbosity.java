package unnamed;

/**
 * Written from its users (Settings2): its default level is Verbosity.QUIET, the one constant it names.
 */
public enum Verbosity {
    QUIET
}
