/*
 * Listener with separate callbacks for when a preview starts and when it stops.
 */
package unnamed

interface PreviewCallback {

    fun onPreviewStart()

    fun onPreviewStop()
}
