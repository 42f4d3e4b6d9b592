/*
 * Callbacks reporting download progress and its finished, stopped or cancelled outcome.
 */
package unnamed

interface DownloadListener {
    fun onFinished(cost: Long, responses: DownloadProgress?)

    fun onProgress(progress: Long)

    fun onStop()

    fun onCancel()
}
