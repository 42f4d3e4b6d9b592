package unnamed

/**
 * Interface for objects that expose a [Lifecycle2].
 */
interface LifecycleHolder {
    val lifecycle: Lifecycle2
}
