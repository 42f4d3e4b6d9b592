package unnamed

import androidx.lifecycle.ViewModelStore as ModelStore

/**
 * Holder of a [ModelStore].
 */
interface ViewModelStoreHolder {
    /**
     * Returns the [ModelStore] stored by this `ViewModelStoreHolder`
     */
    val viewModelStore: ModelStore
}
