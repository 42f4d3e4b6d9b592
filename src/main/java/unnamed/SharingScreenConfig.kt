/*
 * Holds one annotated integer setting whose value alone drives equality, hashing and the string
 * form.
 */
package unnamed

class SharingScreenConfig: ConfigBase2() {
    @xte("enabled")
    private val enabled = 0

    /**
     * True only above zero, so zero and negative values count as disabled.
     */
    val isEnabled: Boolean
        get() = enabled > 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharingScreenConfig) return false

        return enabled == other.enabled
    }

    override fun hashCode(): Int = enabled.hashCode()

    override fun toString(): String = "SharingScreenConfig(enabled=$enabled)"
}
