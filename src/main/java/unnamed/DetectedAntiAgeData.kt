/*
 * Mask result holding four bitmaps for one tool, with the tool type and buffer config kept private
 * and read back through the MaskBase getter overrides.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

data class DetectedAntiAgeData(
    private val toolType: EditorToolTypes,
    private val faceModelType: BufferConfig,
    val antiAge1: Bitmap,
    val antiAge2: Bitmap,
    val hairMask: Bitmap,
    val skin: Bitmap
) : MaskBase() {
    override fun getToolType(): EditorToolTypes = toolType
    override fun getFaceModelType(): BufferConfig = faceModelType
}
