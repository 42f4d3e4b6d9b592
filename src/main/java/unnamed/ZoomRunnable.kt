package unnamed

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import com.otaliastudios.zoom.AbsolutePoint
import com.otaliastudios.zoom.ZoomEngine
import com.telvivo.m2.databinding.FragmentMainViewBinding
import com.telvivo.m2.ui.editor.MainViewFragment

/** A zoom asked for while another ran: replayed once that one has ended (MainViewFragment.zoomTo). */
class ZoomRunnable(
    val fragment: MainViewFragment,
    val binding: FragmentMainViewBinding,
    val duration: Long,
    val zoom: Float,
    val center: AbsolutePoint,
) : ZoomEngine.Listener {
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {}

    override fun onIdle(engine: ZoomEngine) {
        // The engine is going through its listeners now: the listeners change once it is done.
        Handler(Looper.getMainLooper()).post {
            engine.removeListener(this)
            fragment.isZoomAnimating = false
            fragment.zoomTo(zoom, center, duration)
        }
    }
}
