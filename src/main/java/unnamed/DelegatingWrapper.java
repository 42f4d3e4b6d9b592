/*
 * DelegateProvider that only keeps the ErrorHandler passed to it.
 */
package unnamed;

public final class DelegatingWrapper implements DelegateProvider {
    public final ErrorHandler delegate;

    public DelegatingWrapper(ErrorHandler errorHandler) {
        this.delegate = errorHandler;
    }
}
