package unnamed;

import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

/**
 * The part of the application's component that makes view models: for each view-model class the
 * program builds itself, the factory that builds it.
 */
public interface ViewModelFactoriesEntryPoint {
    Map<Class<?>, ViewModelProvider.Factory> viewModelProviders();
}
