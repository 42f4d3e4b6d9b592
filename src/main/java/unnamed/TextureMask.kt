/*
 * A MaskBase that carries a mask bitmap tagged with its editor tool type and face model
 * configuration.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

data class TextureMask(
    override val toolType: EditorToolTypes,
    override val faceModelType: BufferConfig,
    val mask: Bitmap
) : MaskBase()
