/*
 * Declares the single accessor for an activity result registry.
 */
package unnamed

import androidx.activity.result.ActivityResultRegistry

interface ActivityResultRegistryOwner {
    fun getActivityResultRegistry(): ActivityResultRegistry
}
