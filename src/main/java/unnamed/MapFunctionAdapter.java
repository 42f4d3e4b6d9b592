/*
 * Wraps a MemberProperty as a one-argument getter: invoke reads the property from the given
 * receiver, while create and asValueView both return the delegate itself.
 */
package unnamed;

public final class MapFunctionAdapter extends GetterBase implements ReadableProperty.Getter {

    public final MemberProperty delegate;

    public MapFunctionAdapter(MemberProperty delegate) {
        this.delegate = delegate;
    }

    @Override
    public final PropertyInfo create() {
        return delegate;
    }

    @Override
    public final ValueView asValueView() {
        return delegate;
    }

    @Override
    public final Object invoke(Object p1) {
        return delegate.get(p1);
    }

}
