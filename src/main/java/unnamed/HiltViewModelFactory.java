package unnamed;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class HiltViewModelFactory {
    private HiltViewModelFactory() {
    }

    /**
     * The default view-model factory of a Hilt_* screen: a view model that the application's
     * component knows is made by the component's factory; any other goes to the screen's own
     * default factory.
     */
    public static ViewModelProviderFactory createHiltFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return factoryOf((ComponentHolder) activity, delegate);
    }

    /** The same for a Hilt fragment, a ComponentHolder whose component is its activity's. */
    public static ViewModelProviderFactory createHiltFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return factoryOf((ComponentHolder) fragment, delegate);
    }

    private static ViewModelProviderFactory factoryOf(ComponentHolder holder, ViewModelProvider.Factory delegate) {
        return new ViewModelProviderFactory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                Object component = holder.getComponent();
                ViewModelProvider.Factory factory = component instanceof ViewModelFactoriesEntryPoint
                        ? ((ViewModelFactoriesEntryPoint) component).viewModelProviders().get(modelClass)
                        : null;
                return (factory != null ? factory : delegate).create(modelClass, extras);
            }
        };
    }
}
