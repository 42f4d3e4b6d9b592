/*
 * Bundles the detection results for one person with the source bitmap as one value.
 */
package unnamed

import android.graphics.Bitmap

internal data class HairStyleDetectedData(
    internal val faceContoursData: FaceContoursData,
    internal val hairData: HairData,
    internal val beardData: BeardData,
    internal val skinData: SkinData,
    internal val person: Bitmap,
    internal val faceMeshData: FaceMeshContext,
)
