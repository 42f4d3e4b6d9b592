/*
 * Holds one SourceHandle, fixed at construction and never reassigned.
 */
package unnamed;

public final class SourceHolder7 {

    public final SourceHandle source;

    public SourceHolder7(SourceHandle source) {
        this.source = source;
    }
}
