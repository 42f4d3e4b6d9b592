/*
 * Contract for querying, starting and ending ripples keyed by pointer id, plus clear, where start
 * and end also take a progress value.
 */
package unnamed

interface PointerEventListener {
    fun hasRipple(pointerId: Long): Boolean
    fun isRippleActive(pointerId: Long): Boolean
    fun startRipple(pointerId: Long, progress: DownloadProgress): Boolean
    fun endRipple(pointerId: Long, progress: DownloadProgress): Boolean
    fun clear()
}
