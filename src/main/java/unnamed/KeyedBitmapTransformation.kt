/*
 * Wraps a BitmapTransformer so that its identity is only the key: the digest, equals and hashCode
 * use the key alone, and transform ignores pool and sizes.
 */
package unnamed

import android.graphics.Bitmap
import java.security.MessageDigest

class KeyedBitmapTransformation(
    val key: String,
    val transformation: BitmapTransformer
) : CacheableBitmapTransformation() {

    override fun updateDigest(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(Charsets.UTF_8))
    }


    override fun transform(
        pool: BitmapRecycler,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return transformation.transform(toTransform)
    }

    /**
     * Two instances with equal keys but different transformers compare equal, so each key must
     * name exactly one transformation.
     */
    override fun equals(other: Any?): Boolean {
        return other is KeyedBitmapTransformation && other.key == key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
