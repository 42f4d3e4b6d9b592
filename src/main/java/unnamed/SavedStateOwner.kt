/*
 * Lifecycle holder that also exposes a SavedStateRegistry for saving state.
 */
package unnamed

import androidx.savedstate.SavedStateRegistry

public interface SavedStateOwner : LifecycleHolder {
    public val savedStateRegistry: SavedStateRegistry
}
