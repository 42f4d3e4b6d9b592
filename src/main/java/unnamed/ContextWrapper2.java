/*
 * Keeps a single DelegateTarget as the delegate of a DelegateBase subclass.
 */
package unnamed;

public final class ContextWrapper2 extends DelegateBase {
    public final DelegateTarget delegate;

    public ContextWrapper2(DelegateTarget delegateTarget) {
        this.delegate = delegateTarget;
    }
}
