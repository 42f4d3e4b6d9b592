/*
 * Combines a lifecycle owner with access to a back-press dispatcher.
 */
package unnamed

import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

interface BackPressOwner : LifecycleOwner {
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
