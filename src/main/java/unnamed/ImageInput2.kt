/*
 * Bundles an image loader, request and equality delegate into a value whose equality compares
 * requests through the delegate rather than through `ImageRequest.equals`.
 */
package unnamed

import coil3.ImageLoader
import coil3.compose.AsyncImageModelEqualityDelegate
import coil3.request.ImageRequest

class ImageInput2(
    val imageLoader: ImageLoader,
    val request: ImageRequest,
    val modelEqualityDelegate: AsyncImageModelEqualityDelegate
) {
    /**
     * The delegates are compared before the request, so both sides apply the same request
     * comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInput2) return false
        return imageLoader == other.imageLoader &&
            modelEqualityDelegate == other.modelEqualityDelegate &&
            modelEqualityDelegate.equals(request, other.request)
    }

    override fun hashCode(): Int {
        var result = imageLoader.hashCode()
        result = 31 * result + modelEqualityDelegate.hashCode()
        // Hashes the request with the same delegate that `equals` uses, so inputs that compare
        // equal always share a hash.
        result = 31 * result + modelEqualityDelegate.hashCode(request)
        return result
    }

    override fun toString(): String =
        "Input(imageLoader=$imageLoader, request=$request, modelEqualityDelegate=$modelEqualityDelegate)"
}
