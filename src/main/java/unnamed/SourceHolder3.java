/*
 * Content node that only carries the ContentSource passed at construction.
 */
package unnamed;

public final class SourceHolder3 extends AbstractContent {

    public final ContentSource source;

    public SourceHolder3(ContentSource source) {
        this.source = source;
    }
}
