/*
 * Holds one immutable set of image-request defaults for a coil3-based loader: file system, the
 * coroutine contexts for interception, fetching and decoding, the three cache policies, the
 * placeholder, error and fallback factories, and sizing options. Two sets are equal when every
 * field matches, and hashCode and toString cover the same fields in the same order. DEFAULT uses
 * the system file system and runs interceptors in the caller's context, since
 * EmptyCoroutineContext adds nothing. It fetches and decodes on Dispatchers.IO, enables every
 * cache, uses NoOpFactory for all three factories, and asks for the original size with FIT scaling
 * and EXACT precision.
 */
package unnamed

import coil3.request.CachePolicy
import coil3.size.Precision
import coil3.size.SizeResolver
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import okio.FileSystem

class ImageDefaults(
    val fileSystem: FileSystem,
    val interceptorCoroutineContext: CoroutineContext,
    val fetcherCoroutineContext: CoroutineContext,
    val decoderCoroutineContext: CoroutineContext,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
    val placeholderFactory: Function1<Any?, Any?>,
    val errorFactory: Function1<Any?, Any?>,
    val fallbackFactory: Function1<Any?, Any?>,
    val sizeResolver: SizeResolver,
    val scale: ScaleMode,
    val precision: Precision,
    val extras: Extras2
) {
    /**
     * Fields are compared one by one with their own equals, so two factory lambdas match only if
     * their types define equality or they are the same object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageDefaults) {
            return false
        }
        if (fileSystem != other.fileSystem) {
            return false
        }
        if (interceptorCoroutineContext != other.interceptorCoroutineContext) {
            return false
        }
        if (fetcherCoroutineContext != other.fetcherCoroutineContext) {
            return false
        }
        if (decoderCoroutineContext != other.decoderCoroutineContext) {
            return false
        }
        if (memoryCachePolicy != other.memoryCachePolicy) {
            return false
        }
        if (diskCachePolicy != other.diskCachePolicy) {
            return false
        }
        if (networkCachePolicy != other.networkCachePolicy) {
            return false
        }
        if (placeholderFactory != other.placeholderFactory) {
            return false
        }
        if (errorFactory != other.errorFactory) {
            return false
        }
        if (fallbackFactory != other.fallbackFactory) {
            return false
        }
        if (sizeResolver != other.sizeResolver) {
            return false
        }
        if (scale != other.scale) {
            return false
        }
        if (precision != other.precision) {
            return false
        }
        if (extras != other.extras) return false
        return true
    }

    /**
     * Each field is folded in with multiplier 31, and Int overflow simply wraps. extras
     * contributes extras.data.hashCode(), so this stays consistent with equals only while Extras2
     * equality follows its data.
     */
    override fun hashCode(): Int {
        return ((((((((((((fileSystem.hashCode() * 31 + interceptorCoroutineContext.hashCode()) * 31 + fetcherCoroutineContext.hashCode()) * 31 + decoderCoroutineContext.hashCode()) * 31 + memoryCachePolicy.hashCode()) * 31 + diskCachePolicy.hashCode()) * 31 + networkCachePolicy.hashCode()) * 31 + placeholderFactory.hashCode()) * 31 + errorFactory.hashCode()) * 31 + fallbackFactory.hashCode()) * 31 + sizeResolver.hashCode()) * 31 + scale.hashCode()) * 31 + precision.hashCode()) * 31 + extras.data.hashCode()
    }

    /**
     * The output begins with "Defaults(" rather than the class name.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Defaults(fileSystem=")
        sb.append(fileSystem)
        sb.append(", interceptorCoroutineContext=")
        sb.append(interceptorCoroutineContext)
        sb.append(", fetcherCoroutineContext=")
        sb.append(fetcherCoroutineContext)
        sb.append(", decoderCoroutineContext=")
        sb.append(decoderCoroutineContext)
        sb.append(", memoryCachePolicy=")
        sb.append(memoryCachePolicy)
        sb.append(", diskCachePolicy=")
        sb.append(diskCachePolicy)
        sb.append(", networkCachePolicy=")
        sb.append(networkCachePolicy)
        sb.append(", placeholderFactory=")
        sb.append(placeholderFactory)
        sb.append(", errorFactory=")
        sb.append(errorFactory)
        sb.append(", fallbackFactory=")
        sb.append(fallbackFactory)
        sb.append(", sizeResolver=")
        sb.append(sizeResolver)
        sb.append(", scale=")
        sb.append(scale)
        sb.append(", precision=")
        sb.append(precision)
        sb.append(", extras=")
        sb.append(extras)
        sb.append(')')
        return sb.toString()
    }

    companion object {
        @JvmField
        val DEFAULT = ImageDefaults(
        FileSystem.SYSTEM, EmptyCoroutineContext, Dispatchers.IO, Dispatchers.IO, CachePolicy.ENABLED, CachePolicy.ENABLED, CachePolicy.ENABLED, NoOpFactory, NoOpFactory, NoOpFactory, SizeResolver.ORIGINAL, ScaleMode.FIT, Precision.EXACT, Extras2.EMPTY)
    }
}
