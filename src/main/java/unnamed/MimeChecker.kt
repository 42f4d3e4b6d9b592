package unnamed

/**
 * Tells whether a MIME type is one that a reader handles (ImageMimeChecker: the image types).
 */
interface MimeChecker {
    fun isSupported(mimeType: String?): Boolean
}
