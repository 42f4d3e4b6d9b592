/*
 * Declares an ad controller's lifecycle operations and access to its presenter.
 */
package unnamed;

public interface AdController {
    interface Callback{}

    void initialize();
    void prepare();
    void show();
    AdPresenter getAdPresenter();
    void release();
}
