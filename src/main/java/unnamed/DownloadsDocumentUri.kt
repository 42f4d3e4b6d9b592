/*
 * Wraps a document id as a value whose equality, hash and text form depend only on that id.
 */
package unnamed

data class DownloadsDocumentUri(
    val documentId: String
) : BitmapConverter3() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadsDocumentUri) return false

        return documentId == other.documentId
    }

    override fun hashCode(): Int {
        return documentId.hashCode()
    }

    override fun toString(): String {
        return "DownloadsDocumentUri(documentId=$documentId)"
    }

}
