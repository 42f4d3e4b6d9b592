/*
 * Adds nothing to ObservableTransition; it only passes the state provider to the parent
 * constructor.
 */
package unnamed;

public final class ReadOnlyViewModel
extends ObservableTransition {
    public ReadOnlyViewModel(StateProvider stateProvider) {
        super(stateProvider);
    }
}
