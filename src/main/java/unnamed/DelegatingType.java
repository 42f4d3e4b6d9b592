/*
 * Abstract type wrapper that forwards annotations, arguments, capabilities, constructor and
 * nullability to the object returned by delegate(). replace and refine both go through
 * withDelegate, which null-checks its argument and the delegate and then asks the subclass to
 * rewrap that same delegate.
 */
package unnamed;

import java.util.List;

public abstract class DelegatingType extends StateHolder3 {
    public abstract StateHolder3 delegate();

    @Override
    public xtg getAnnotations() {
        return delegate().getAnnotations();
    }

    @Override
    public final List getArguments() {
        return delegate().getArguments();
    }

    @Override
    public final gug getCapabilities() {
        return delegate().getCapabilities();
    }

    @Override
    public final lxa getConstructor() {
        return delegate().getConstructor();
    }

    @Override
    public boolean isMarkedNullable() {
        return delegate().isMarkedNullable();
    }

    @Override
    public ResponseBuilder replace(fl9 fl) {
        return withDelegate(fl);
    }

    /**
     * Subclasses decide the wrapper type in wrapDelegate; the argument here is only checked for
     * null.
     */
    public StateHolder3 withDelegate(fl9 fl) {
        fl.getClass();
        StateHolder3 delegate = delegate();
        delegate.getClass();
        return wrapDelegate(delegate);
    }

    public abstract DelegatingType wrapDelegate(StateHolder3 delegate);

    @Override
    public ClassRef refine(fl9 fl) {
        return withDelegate(fl);
    }
}
