/*
 * Face tool state carrying the tool id, face data, original bitmap and result.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

data class ReadyForApply(
    val toolId: EditorToolTypes,
    val faceData: ImageSource2,
    val original: Bitmap,
    val result: Bitmap
) : FaceToolState()
