/*
 * An immutable gallery item holding an id, content Uri, name, three timestamps, MIME type, width
 * and height.
 */
package unnamed

import android.net.Uri

data class RegularItem(
    val id: Long,
    val uri: Uri,
    val displayName: String?,
    val dateAdded: Long,
    val dateTaken: Long,
    val dateModified: Long,
    val mimeType: String?,
    val width: Int,
    val height: Int
) : GalleryItem()
