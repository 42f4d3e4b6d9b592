/*
 * Turns a message into a thrown IllegalStateException, so fail never returns normally.
 */
package unnamed;

public abstract class Failures {
    public static final void fail(String message) {
        throw new IllegalStateException(message);
    }
}
