/*
 * SetObserver that passes change notifications to a weakly held delegate observer and unregisters
 * itself from the registry once that delegate has been garbage-collected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class WeakSetObserver extends SetObserver {

    public final ObserverRegistry registry;

    public final WeakReference delegateRef;

    public WeakSetObserver(ObserverRegistry registry, DelegateObserver delegate) {
        // Reads delegate.keys for the superclass first, so a null delegate throws there, before
        // the getClass check.
        super(delegate.keys);
        delegate.getClass();
        this.registry = registry;
        this.delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public final void onChanged(Set set) {
        // A null set throws NullPointerException before any forwarding or removal happens.
        set.getClass();

        // 若委托的观察者已被回收, 则移除该观察者
        SetObserver observer = (SetObserver) delegateRef.get();
        if (observer == null) {
            // The removal happens lazily, on the first change after the delegate is gone; until
            // then this wrapper stays registered.
            registry.removeObserver(this);
        } else {
            observer.onChanged(set);
        }
    }
}
