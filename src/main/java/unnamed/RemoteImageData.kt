/*
 * Value pair of original and mask image data, with equality over both parts. The hash multiplies
 * the original's hash by 31 before adding the mask's, so the order of the two parts matters.
 */
package unnamed

/* Remote Image Data
 Stores a pair of original image data and mask data
 */
class RemoteImageData(val original: ImageData2, val mask: ImageData2) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RemoteImageData) {
            return false
        }

        val otherData = other

        return original == otherData.original && mask == otherData.mask
    }

    override fun hashCode(): Int {
        var result = original.hashCode()
        result = 31 * result + mask.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteImageData(orig=$original, mask=$mask)"

    }
}
