/*
 * Wraps a SkinData as a SkinItemSource; two items are equal when their data is equal, and the hash
 * comes from data.value.
 */
package unnamed

class SkinItem(val data: SkinData) : SkinItemSource {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SkinItem) {
            return false
        }

        if (data != other.data) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = data.value.hashCode()

    override fun toString(): String = "SkinItem(data=$data)"
}
