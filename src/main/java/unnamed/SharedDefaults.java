/*
 * Holds one process-wide ConfigWrapper, built from ConfigDefaults.DEFAULTS when the class is first
 * initialized.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final ConfigWrapper INSTANCE;

    static {
        final ConfigDefaults defaults = ConfigDefaults.DEFAULTS;
        final ConfigWrapper configWrapper = new ConfigWrapper(defaults);
        INSTANCE = configWrapper;
    }
}
