/*
 * Holds a single ChildDelegate, fixed at construction, on top of DelegatingBase.
 */
package unnamed;

public final class DelegatingHolder2 extends DelegatingBase {
    public final ChildDelegate delegate;

    public DelegatingHolder2(ChildDelegate childDelegate) {
        this.delegate = childDelegate;
    }
}
