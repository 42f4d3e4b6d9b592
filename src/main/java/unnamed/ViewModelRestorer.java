/*
 * On recreation, reattaches every stored view model to the owner's saved state registry and
 * lifecycle, then schedules recreation handling if the store holds any.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ViewModelRestorer implements RecreationCallback {
    @Override
    public final void onRecreated(SavedStateOwner owner) {

        // Owners without a view model store are reported through ErrorReporter2.fail and skipped.
        if (!(owner instanceof ViewModelStoreHolder)) {
            ErrorReporter2.fail(owner, "Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner. Received owner: ");
            return;
        }
        ViewModelRegistry viewModelStore = ((ViewModelStoreHolder) owner).getViewModelStore();
        SavedStateStore savedStateRegistry = owner.getSavedStateRegistry();
        viewModelStore.getClass();

        // Iterates a copy of the key set, so changes to the map during attachment cannot break the
        // loop; keys that map to null are skipped.
        for (String key : new HashSet<String>((viewModelStore.map).keySet())) {
            key.getClass();
            CloseableMap viewModel = (CloseableMap) (viewModelStore.map).get(key);
            if (viewModel == null) {
                continue;
            }
            Dimens.attachToLifecycle(viewModel, savedStateRegistry, owner.getLifecycle());
        }

        Set<String> bundleKeys = new HashSet<String>((viewModelStore.map).keySet());
        if (!bundleKeys.isEmpty()) {
            savedStateRegistry.scheduleRecreation();
        }
    }
}
