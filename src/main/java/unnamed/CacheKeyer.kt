/*
 * Turns an ImageUri into a cache key by one of three rules chosen by kind; a null key means that
 * rule gives the URI no key.
 */
package unnamed

import android.content.res.Configuration

class CacheKeyer(@JvmField val kind: Int) : Keyer {
    /**
     * Data must be an ImageUri, or the cast throws.
     */
    override fun key(data: Any, options: ImageOptions): String? = when (kind) {
        0 -> (data as ImageUri).run {
            // The night-mode bits join the key, so light and dark variants of one resource are
            // cached apart.
            if (scheme == "android.resource") "$this:${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}" else null
        }
        1 -> (data as ImageUri).run {
            if ((scheme == null || scheme == "file") && path != null) {
                // Asset files get no key; other files add their last-modified time, so editing a
                // file changes its key.
                if (!(scheme == "file" && pathSegments.firstOrNull() == "android_asset") &&
                    options.getExtra(CacheKeys3.useNewDiskCacheKey)
                ) toFilePath()?.let { "$this-${options.fileSystem.metadata(it.toPath()).lastModifiedAtMillis}" } else null
            } else null
        }
        else -> (data as ImageUri).uriString
    }
}
