/*
 * Defines a contract for setting per-category flags, scaling to a face's contours and reading the
 * current scale. Its only default method passes zoom requests straight to the fragment with a
 * fixed duration.
 */
package unnamed

import android.util.Size
import com.otaliastudios.zoom.AbsolutePoint
import com.telvivo.m2.core_common.model.face.FaceContoursData
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.manager.ZoomDelay

interface EyesOptions {
  fun setFlag(category: ToolCategory, value: Boolean)

  /**
   * Callers that omit the last two arguments get a width of 1.0f and ZoomDelay.DELAY500.
   */
  fun applyScale(
    faceContours: FaceContoursData,
    faceHeightBox: Size,
    faceWidthBox: Float = 1.0f,
    duration: ZoomDelay = ZoomDelay.DELAY500,
  )

  public val scale: Float

  public fun fadeFragment(
    fragment: MainViewFragment,
    faceHeightBox: Float,
    faceWidthBox: AbsolutePoint,
  ) {
    fragment.zoomTo(faceHeightBox, faceWidthBox, duration = 200L)
  }
}
