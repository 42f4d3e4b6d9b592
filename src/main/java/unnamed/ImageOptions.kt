/*
 * Bundles the settings for one image request: context, target size, scale and precision, disk
 * cache key, file system, three cache policies and extras. equals, hashCode and toString are
 * written by hand instead of using the data class versions.
 */
package unnamed

import android.content.Context
import coil3.request.CachePolicy
import coil3.size.Precision
import coil3.size.Size
import okio.FileSystem

data class ImageOptions(
    @JvmField val context: Context,
    @JvmField val size: Size,
    @JvmField val scale: ScaleMode,
    @JvmField val precision: Precision,
    @JvmField val diskCacheKey: String?,
    @JvmField val fileSystem: FileSystem,
    @JvmField val memoryCachePolicy: CachePolicy,
    @JvmField val diskCachePolicy: CachePolicy,
    @JvmField val networkCachePolicy: CachePolicy,
    @JvmField val extras: Extras2,
) {
    /**
     * The scale, precision and cache policy fields are compared by identity, which matches
     * equality only for single-instance values such as enum constants. The remaining fields use
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageOptions) return false
        if (context != other.context) return false
        if (size != other.size) return false
        if (scale !== other.scale) return false
        if (precision !== other.precision) return false
        if (diskCacheKey != other.diskCacheKey) return false
        if (fileSystem != other.fileSystem) return false
        if (memoryCachePolicy !== other.memoryCachePolicy) return false
        if (diskCachePolicy !== other.diskCachePolicy) return false
        if (networkCachePolicy !== other.networkCachePolicy) return false
        if (extras != other.extras) return false
        return true
    }

    /**
     * Each step adds a field's hash and then multiplies by 31; a null diskCacheKey contributes 0.
     * Extras are hashed through extras.data, whereas equals compares the extras objects
     * themselves.
     */
    override fun hashCode(): Int {
        var result = context.hashCode() * 31
        result = (size.hashCode() + result) * 31
        result = (scale.hashCode() + result) * 31
        result = (precision.hashCode() + result) * 31
        result = (result + (diskCacheKey?.hashCode() ?: 0)) * 31
        result = (fileSystem.hashCode() + result) * 31
        result = (memoryCachePolicy.hashCode() + result) * 31
        result = (diskCachePolicy.hashCode() + result) * 31
        result = (networkCachePolicy.hashCode() + result) * 31
        return extras.data.hashCode() + result
    }

    /**
     * The printed name is Options rather than the class name.
     */
    override fun toString(): String =
        "Options(context=$context, size=$size, scale=$scale, precision=$precision, diskCacheKey=$diskCacheKey" +
                ", fileSystem=$fileSystem, memoryCachePolicy=$memoryCachePolicy, diskCachePolicy=$diskCachePolicy" +
                ", networkCachePolicy=$networkCachePolicy, extras=$extras)"
}
