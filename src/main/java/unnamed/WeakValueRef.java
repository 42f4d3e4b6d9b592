/*
 * WeakReference subclass with no additions; its referent can be collected once it is only weakly
 * reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakValueRef extends WeakReference {
    public WeakValueRef(Object referent) {
        super(referent);
    }
}
