/*
 * Generic interface for adding and removing IListener callbacks; neither method uses T.
 */
package unnamed;

public interface Listener<T> {
    void addListener(IListener listener);

    void removeListener(IListener listener);
}
