/*
 * Adds an enabled flag and a HolderState to ImageResources.
 */
package unnamed;

public final class StateHolder6 extends ImageResources {
    public boolean enabled;
    public HolderState state;
}
