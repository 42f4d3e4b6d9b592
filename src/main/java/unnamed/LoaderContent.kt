/*
 * Builds the loader's Compose content from three state flows on a LoaderView: a visible flag, a
 * progress value and a cancel callback. LoaderContent ignores kind and only wraps LoaderScreen in
 * a lambda. LoaderScreen recomposes whenever any of the three flows emits. The blurred bitmap is
 * read from a plain property, not a flow, so it appears only if it is set when a recomposition
 * runs.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.telvivo.m2.ui.widgets.image.LoaderView

/**
 * The loader's content (LoaderView's ComposeView): while the visible flag holds, the blurred copy
 * of the image under a progress indicator (with the percentage when one is set), and a cancel
 * button when a cancel callback is set.
 */
@Suppress("UNUSED_PARAMETER")
fun LoaderContent(view: LoaderView, kind: Int): @Composable () -> Unit = { LoaderScreen(view) }

@Composable
private fun LoaderScreen(view: LoaderView) {
    val visible by view.loaderVisible.collectAsState()
    val progress by view.loaderProgress.collectAsState()
    val cancel by view.cancelCallback.collectAsState()
    // Anything but true, null included, draws nothing, although the three collectors above keep
    // running.
    if (visible != true) return
    Box(Modifier.fillMaxSize().background(Color.DarkGray), contentAlignment = Alignment.Center) {
        // Drawn first so that the column stacks on top of it; with no bitmap, only the gray
        // background shows.
        view.blurredBitmap?.let {
            Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Progress counts only as an Int whole percent: 40 gives a ring at 0.4 and the text
            // 40%, while any other value, null included, gives the indeterminate spinner.
            val percent = progress as? Int
            if (percent != null) {
                CircularProgressIndicator(progress = percent / 100f)
                Text("$percent%", color = Color.White)
            } else {
                // The cancel button below appears only when the callback value is a no-argument
                // function.
                CircularProgressIndicator()
            }
            (cancel as? () -> Unit)?.let { onCancel ->
                TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel), color = Color.White) }
            }
        }
    }
}
