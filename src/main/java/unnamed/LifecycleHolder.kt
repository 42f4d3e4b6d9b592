package unnamed

import androidx.lifecycle.Lifecycle

/**
 * Interface for objects that expose a [Lifecycle].
 */
interface LifecycleHolder {
    val lifecycle: Lifecycle
}
