package unnamed

import android.net.Uri

/**
 * Uri of a saved offset map together with whether it has a freeze mask.
 */
data class SavedOffsetMap(
    val uri: Uri,

    val hasFreezeMask: Boolean
)
