/*
 * Holds the original image data, source URI, tools flag and mask together.
 */
package unnamed

import android.net.Uri

data class HairColorSession(
    val originalImageData: ImageData2,
    val sourceUri: Uri,
    val isToolsEnabled: Boolean,
    val mask: EyesAnchor
) : Dimens()
