/*
 * Generic interface with a nested listener interface; neither declares any members.
 */
package unnamed;

public interface Producer<R> {

    public interface Listener {
    }
}
