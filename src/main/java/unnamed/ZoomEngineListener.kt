package unnamed

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import com.otaliastudios.zoom.ZoomEngine
import com.telvivo.m2.ui.editor.MainViewFragment

/**
 * MainViewFragment's listener on its zoom engine. Kinds 0 and 2: the zoom animation the fragment
 * started (zoomTo, resetZoom) has ended, so another may start. Kind 1: the zoom listener of the
 * reshape tool; back at 1x, zoom is locked again until the next zoom gesture enables it.
 */
class ZoomEngineListener(val fragment: MainViewFragment, val kind: Int) : ZoomEngine.Listener {
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {}

    override fun onIdle(engine: ZoomEngine) {
        if (kind == 1) {
            if (engine.zoom <= 1f) fragment.lockZoom()
        } else {
            fragment.isZoomAnimating = false
            // The engine is going through its listeners now: removing one waits until it is done.
            Handler(Looper.getMainLooper()).post { engine.removeListener(this) }
        }
    }
}
