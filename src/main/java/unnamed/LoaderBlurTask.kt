package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.ui.widgets.image.LoaderView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The loader's blur job (CoroutineTask3's label 4): the blurred copy is stored before the visible
 * flag is set, so the content that sees the flag finds the bitmap; the job is cleared at its end.
 */
fun launchBlur(view: LoaderView, bitmap: Bitmap): Job = view.scope.launch {
    view.blurredBitmap = LoaderView.processBlurredBitmap(view, bitmap)
    view.loaderVisible.value = true
    view.loadJob = null
}
