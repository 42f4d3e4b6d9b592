package unnamed

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import com.otaliastudios.zoom.ZoomEngine
import com.telvivo.m2.databinding.FragmentMainViewBinding
import com.telvivo.m2.ui.editor.MainViewFragment

/**
 * A reset asked for while a zoom ran (MainViewFragment.resetZoom): once that one has ended, the
 * layout animates back to 1x with the duration the reset set.
 */
class ResetZoomRunnable(val fragment: MainViewFragment, val binding: FragmentMainViewBinding) : ZoomEngine.Listener {
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {}

    override fun onIdle(engine: ZoomEngine) {
        // The engine is going through its listeners now: the listeners change once it is done.
        Handler(Looper.getMainLooper()).post {
            engine.removeListener(this)
            fragment.isZoomAnimating = true
            binding.mainViewZoomLayout.zoomTo(1.0f, true)
            engine.addListener(ZoomEngineListener(fragment, 2))
        }
    }
}
