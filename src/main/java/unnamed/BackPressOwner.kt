package unnamed

/**
 * Lifecycle holder that also exposes a back-press dispatcher.
 */
interface BackPressOwner : LifecycleHolder {
    val onBackPressedDispatcher: BackPressDispatcher
}
