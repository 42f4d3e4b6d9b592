package unnamed

import android.view.View
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout

/** Waits for the zoom layout's content to be laid out at the new size, then calls onEnd once (MainViewFragment.resizeContent). */
class ContentLayoutListener(
    val width: Int,
    val height: Int,
    val zoomLayout: SurfaceZoomLayout,
    val onEnd: () -> Unit,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left == width && bottom - top == height) {
            v.removeOnLayoutChangeListener(this)
            onEnd()
        }
    }
}
