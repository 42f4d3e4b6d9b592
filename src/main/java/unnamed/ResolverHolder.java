/*
 * A DelegateBase subclass that only holds a final ResolverParent reference.
 */
package unnamed;

public final class ResolverHolder extends DelegateBase {
    public final ResolverParent parent;

    public ResolverHolder(ResolverParent downloadTask) {
        this.parent = downloadTask;
    }

}
