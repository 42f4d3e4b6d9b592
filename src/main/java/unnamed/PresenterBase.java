package unnamed;

/**
 * Written from its users (DelegatingPresenter): they only extend it or keep it; it declares nothing.
 */
public abstract class PresenterBase {
}
