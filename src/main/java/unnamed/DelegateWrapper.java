/*
 * Wraps one ContextDelegate in a CoroutineContextEntry and exposes it unchanged.
 */
package unnamed;

public final class DelegateWrapper extends CoroutineContextEntry {

    public final ContextDelegate delegate;

    public DelegateWrapper(ContextDelegate delegate) {
        this.delegate = delegate;
    }
}
