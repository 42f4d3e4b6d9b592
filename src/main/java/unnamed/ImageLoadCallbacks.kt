/*
 * Callbacks for an image pipeline: one delivers the result, mask and input bitmaps with their
 * context and settings, and the others report a request's progress, cancellation and completion.
 */
package unnamed

import android.graphics.Bitmap

interface ImageLoadCallbacks {
    fun onBitmapsReady(
        context: FaceMeshContext,
        resultBitmap: Bitmap,
        segmentationMask: Bitmap,
        toolSettings: MakeupRenderTool,
        inferenceBuffers: MultiListenerAdapter,
        inputBitmap: Bitmap
    )

    fun onProgress(request: ImageRequest, progress: Int)

    fun onRequestCancelled(request: ImageRequest)

    fun onRequestDone(callback: MakeupRenderTool)
}
