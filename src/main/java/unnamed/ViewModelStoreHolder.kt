package unnamed

/**
 * Holder of a [ModelStore].
 */
interface ViewModelStoreHolder {
    /**
     * Returns the [ModelStore] stored by this `ViewModelStoreHolder`
     */
    val viewModelStore: ModelStore
}
