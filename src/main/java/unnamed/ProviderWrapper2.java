/*
 * Stores one ErrorHandler as its source and adds no behavior of its own.
 */
package unnamed;

public final class ProviderWrapper2 implements SourceProvider {

    public final ErrorHandler source;

    public ProviderWrapper2(ErrorHandler source) {
        this.source = source;
    }
}
