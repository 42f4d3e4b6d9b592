/*
 * Callback implementation with only an empty constructor and no behaviour of its own.
 */
package unnamed;

public final class NoOpCallback implements Callback {
    public NoOpCallback() {
    }
}
