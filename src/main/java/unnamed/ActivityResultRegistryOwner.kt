package unnamed

/**
 * The only member is this registry accessor.
 */
interface ActivityResultRegistryOwner {
    fun getActivityResultRegistry(): ActivityResultRegistry
}
