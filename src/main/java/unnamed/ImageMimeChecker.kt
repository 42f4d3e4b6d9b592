package unnamed

/**
 * Accepts the JPEG, WebP, HEIC and HEIF image MIME types.
 */
class ImageMimeChecker : MimeChecker {
    /**
     * Matching is exact and case-sensitive. Null and any other type, such as "image/png", return
     * false.
     */
    override fun isSupported(mimeType: String?): Boolean {
        return when (mimeType) {
            "image/jpeg" -> true
            "image/webp" -> true
            "image/heic" -> true
            "image/heif" -> true
            else -> false
        }
    }
}
