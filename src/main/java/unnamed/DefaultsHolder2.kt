/*
 * Interface whose companion holds one shared TypedKey default instance.
 */
package unnamed

interface DefaultsHolder2 {
    companion object {
        @JvmField
        val DEFAULT_INSTANCE: TypedKey = TypedKey(21)
    }
}
