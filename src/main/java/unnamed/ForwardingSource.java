/*
 * BaseSource subclass that only stores the Source3 it was given.
 */
package unnamed;

public final class ForwardingSource extends BaseSource {
    public final Source3 source;

    public ForwardingSource(Source3 source) {
        this.source = source;
    }

}
