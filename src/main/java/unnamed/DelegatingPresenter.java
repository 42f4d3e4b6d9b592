/*
 * A PresenterBase subclass that only adds a stored PresenterDelegate, set once by its constructor.
 */
package unnamed;

public final class DelegatingPresenter extends PresenterBase {
    public final PresenterDelegate delegate;

    public DelegatingPresenter(PresenterDelegate delegate) {
        super();
        this.delegate = delegate;
    }
}
