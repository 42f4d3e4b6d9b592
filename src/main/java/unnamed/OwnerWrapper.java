/*
 * Wraps a single DelegatingProperty and returns that same object both as the source and as the
 * delegate.
 */
package unnamed;

public final class OwnerWrapper extends WrapperBase {
    public final DelegatingProperty source;

    public OwnerWrapper(DelegatingProperty source) {
        this.source = source;
    }

    @Override
    public final PropertyInfo getSource() {
        return this.source;
    }

    @Override
    public final PropertyDelegate getDelegate() {
        return this.source;
    }
}
