/*
 * Abstract callback: subclasses must supply execute, and onReset does nothing unless overridden.
 */
package unnamed;

public abstract class Callback4 {
    public void onReset() {
    }

    public abstract void execute();
}
