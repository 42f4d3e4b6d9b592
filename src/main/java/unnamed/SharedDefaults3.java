/*
 * Holds one shared DefaultsHolder, created when the class is initialized.
 */
package unnamed;

public abstract class SharedDefaults3 {
    public static final DefaultsHolder DEFAULT;

    static {
        DEFAULT = new DefaultsHolder();
    }

}
