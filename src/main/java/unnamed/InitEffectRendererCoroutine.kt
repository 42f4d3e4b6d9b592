/*
 * Inside a trace section, prepares the effect renderer for the selected shape item. It switches
 * edit mode around the config load and then submits that item's effect to the tool store.
 */
package unnamed

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private fun ShapeToolsViewModel.setEditMode(value: EditMode) {
    editModeState.update { value }
}

internal suspend fun ShapeToolsViewModel.initEffectRenderer() =
    trace("ShapeToolsViewModel.initEffectRenderer") {
        // With no shape access or no items, edit mode resets to NONE and nothing is submitted.
        if (!hasShapeAccess ||
            itemsState.value.isEmpty()
        ) {
            setEditMode(EditMode.NONE)
            return@trace
        }
        // At least one item must be selected; first throws otherwise.
        val selectedItem = itemsState.value.first { it.isSelected }
        // An unknown effect id ends the call with edit mode untouched.
        val item = effectsById()[selectedItem.effectId] ?: return@trace
        val startTime = System.currentTimeMillis()
        if (initialized) {
            setEditMode(EditMode.REGULAR)
        }
        RenderEngine.initialize(dataSource)

        val session = getSession()
        if (session != null) {
            session.prepare()
            val isLoaded =
                trace("ShapeToolsViewModel.loadRenderConfigs") {
                    session.loadRenderConfigs()
                }
            if (isLoaded) {
                val loadTime = System.currentTimeMillis() - startTime
                // Keep the loading state visible for at least 500 ms
                if (loadTime < 500L) {
                    // Example: a 120 ms load waits another 380 ms.
                    delay((500L - loadTime).milliseconds)
                }
                setEditMode(EditMode.NONE)
                initialized = false
            }
        }
        // Also reached when the session is null or loading fails, leaving edit mode as set
        // earlier.
        toolStore.submit(item)
    }
