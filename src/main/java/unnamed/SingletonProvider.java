package unnamed;

import javax.inject.Provider;

/** Caches the response of a provider. */
public final class SingletonProvider implements Provider {
    /**
     * A unique sentinel, so a delegate that returns null is cached too and is not asked again.
     */
    public static final Object UNINITIALIZED = new Object();

    /** Returns the delegate itself if it already is a {@code SingletonProvider}, else wraps it in one. */
    public static SingletonProvider wrap(Provider delegate) {
        // Avoids wrapping a provider that already caches.
        if (delegate instanceof SingletonProvider) {
            return (SingletonProvider) delegate;
        }
        SingletonProvider singletonProvider =
            new SingletonProvider();
        singletonProvider.instance = UNINITIALIZED;
        singletonProvider.delegate = delegate;
        return singletonProvider;
    }

    public volatile Object instance;
    public volatile Provider delegate;

    // Double-checked locking: the delegate is asked only once, and a recursive call that
    // produced a different value is reported as an error.
    @Override
    public Object get() {
        // Fast path: a single volatile read with no lock once the value is set.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object currentInstance = instance;
                    // The lock is reentrant, so delegate.get() may re-enter get() on the same
                    // thread and set instance. That is accepted only when both calls return the
                    // same object.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning different results: "
                                + currentInstance
                                + " & "
                                + result
                                + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // If the instance is set we no longer need the delegate, let's allow it to be
                    // garbage collected even if the SingletonProvider leaks.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
