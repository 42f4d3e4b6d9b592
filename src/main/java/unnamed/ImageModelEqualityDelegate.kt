/*
 * Tells Coil's async image composable when two models are the same. Two ImageRequests count as
 * equal when their context, data, three cache keys and three cache policies all match, and every
 * other request field is ignored.
 */
package unnamed

import coil3.compose.AsyncImageModelEqualityDelegate
import coil3.request.ImageRequest

class ImageModelEqualityDelegate : AsyncImageModelEqualityDelegate {
    override fun equals(left: Any?, right: Any?): Boolean {
        if (this === right) return true
        // Values that are not ImageRequest fall back to their own equals.
        if (left !is ImageRequest || right !is ImageRequest) return left == right
        return left.context == right.context && left.data == right.data && left.placeholderMemoryCacheKey == right.placeholderMemoryCacheKey && left.memoryCacheKey == right.memoryCacheKey && left.diskCacheKey == right.diskCacheKey && left.memoryCachePolicy == right.memoryCachePolicy && left.diskCachePolicy == right.diskCachePolicy && left.networkCachePolicy == right.networkCachePolicy
    }

    override fun hashCode(model: Any?): Int {
        // A model that is not a request hashes by its own hashCode, and null hashes to 0, which
        // matches the equals fallback.
        if (model !is ImageRequest) return model?.hashCode() ?: 0
        // Fields are folded in one at a time with multiplication by 31, covering the same eight
        // fields that equals compares.
        var hash = model.context.hashCode() * 31
        hash = (model.data.hashCode() + hash) * 31
        hash = (hash + (model.placeholderMemoryCacheKey?.hashCode() ?: 0)) * 31
        hash = HashHelper.combine(model.memoryCacheKey, hash, 31)
        hash = (hash + (model.diskCacheKey?.hashCode() ?: 0)) * 31
        hash = (model.memoryCachePolicy.hashCode() + hash) * 31
        hash = (model.diskCachePolicy.hashCode() + hash) * 31
        return model.networkCachePolicy.hashCode() + hash
    }

    override fun toString(): String {
        return "AsyncImageModelEqualityDelegate.Default"
    }
}
