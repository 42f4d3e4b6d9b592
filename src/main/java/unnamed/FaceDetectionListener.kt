/*
 * Callbacks for a face detection task: one when it starts, and one with the image Uri and its
 * result.
 */
package unnamed

import android.net.Uri

interface FaceDetectionListener {
    fun onDetectionStarted(task: DetectionTask)
    fun onDetectionResult(task: DetectionTask, uri: Uri, result: VastAd2)
}
