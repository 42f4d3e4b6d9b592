package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * The view-model factory that the Hilt_* screens give as their default: it makes the program's
 * view models from the application's component (HiltViewModelFactory.createHiltFactory).
 */
public interface ViewModelProviderFactory extends ViewModelProvider.Factory {
}
