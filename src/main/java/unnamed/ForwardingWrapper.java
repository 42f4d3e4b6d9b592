/*
 * Final ForwardingBase subclass that holds a single Source given at construction.
 */
package unnamed;

public final class ForwardingWrapper extends ForwardingBase {
    public final Source source;

    public ForwardingWrapper(Source source) {
        this.source = source;
    }
}
