/*
 * Describes a paid or free content tool with an optional timeout, and derives a file name for its
 * male preview.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

public data class ContentTool(val type: EditorToolTypes, val title: String, val previewPath: String, val cost: ContentCost, val timeoutSec: Int?) {
  public val malePreviewPath: String
    get() {
      // Only the file name is kept, so "img/face.png" becomes "face_male.png", while ".png"
      // becomes ".png_male".
      val path = this.previewPath.substringAfterLast('/')
      val dotIndex = path.lastIndexOf('.')
      if (dotIndex > 0) {
        // insert the suffix before the file extension
        return "${path.substring(0, dotIndex)}_male${path.substring(dotIndex)}"
      }
      return path + "_male"
    }

  public val isFree: Boolean
    get() = this.cost == FreeCost
}
