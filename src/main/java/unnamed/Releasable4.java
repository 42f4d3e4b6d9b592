/*
 * Contract for objects that expose a single release method for callers.
 */
package unnamed;

public interface Releasable4 {
    void release();
}
