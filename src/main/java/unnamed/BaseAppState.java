/*
 * Abstract base that passes null upward and shares one DEFAULT holder built from null.
 */
package unnamed;

public abstract class BaseAppState extends TypeProjectionBase2 {
    public static final DefaultArgsHolder DEFAULT = new DefaultArgsHolder(null);

    protected BaseAppState() {
        super(null);
    }
}
