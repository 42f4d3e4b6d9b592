/*
 * Holds a DivPropertyTemplate in a final delegate field over DelegateBase.
 */
package unnamed;

public final class ProxyWrapper extends DelegateBase {
    public final DivPropertyTemplate delegate;

    public ProxyWrapper(DivPropertyTemplate delegate) {
        super();
        this.delegate = delegate;
    }
}
