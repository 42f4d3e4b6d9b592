package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Reads back an EditorToolTypes from the key that EditorToolTypes.writeToParcel writes: the
 * analytics name, or "prefix:name:analyticsName" for a prefixed origin. kind is the creator's
 * number as EditorToolTypes passes it.
 */
class ToolTypeCreator(val kind: Int) : Parcelable.Creator<EditorToolTypes> {
    override fun createFromParcel(source: Parcel): EditorToolTypes? {
        val key = source.readString() ?: return null
        val parts = key.split(':')
        return if (parts.size == 3) {
            EditorToolTypes.mapName[parts[1]]
        } else {
            EditorToolTypes.byAnalyticsName[key]
        }
    }

    override fun newArray(size: Int): Array<EditorToolTypes?> = arrayOfNulls(size)
}
