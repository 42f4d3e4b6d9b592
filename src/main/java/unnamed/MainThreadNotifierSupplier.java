/*
 * Supplier that returns a new MainThreadNotifier on every get call.
 */
package unnamed;

public final class MainThreadNotifierSupplier implements Supplier3 {
    @Override
    public final Object get() {
        return new MainThreadNotifier();
    }
}
