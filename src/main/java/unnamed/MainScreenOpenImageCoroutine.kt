/*
 * Opens an image in the editor: it loads a bitmap from the URI on the view model's background
 * dispatcher, turns it into a frame, runs demographic detection, logs the result, prepares the
 * editor in the background and then starts the editor activity. The steps run in that order, each
 * under a trace label. The view model holds the shared state: the detection handle, the loading
 * flag and the opening flag.
 */
package unnamed

import android.net.Uri
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.screen_main.MainActivity

class MainScreenOpenImageCoroutine(
    private val viewModelRef: CameraViewModel,
    private val imageSource: () -> Unit,
    private val imageUri: Uri,
    private val editParams: EditParams,
    private val activity: MainActivity,
    private val launchOptions: ToolCategory?,
    private val fromCamera: Boolean
) {
    suspend fun run() = traceAsync("MainScreenViewModel.openImage") {
        val viewModel = viewModelRef
        // If loading returns null, the imageSource callback runs and every later step is skipped,
        // including the setLoading and opening resets below.
        val bitmap = CoroutineLauncher.runWithContext(viewModel.dispatchers.background()) {
            viewModel.loadBitmap(imageUri)
        } ?: return@traceAsync imageSource()
        val frame = BitmapConverter3.fromBitmap(bitmap)
        val demographics = traceAsync("MainScreenViewModel.openImage.detectDemographics") {
            viewModel.launcher?.cancel(null)

            // A previous detection is cancelled so only the latest one runs.
            val detection = CoroutineLauncher.startAsync(viewModel.scope) {
                viewModel.detectDemographics(frame)
            }
            // The handle is stored so the next call can cancel this detection at the cancel step
            // above.
            viewModel.launcher = detection
            detection.await()
        }
        // Logging comes after detection has finished, so the logger receives its demographics
        // result.
        viewModel.logger.log(frame, imageUri, editParams, demographics)

        CoroutineLauncher.runWithContext(viewModel.dispatchers.background()) {
            viewModel.prepareEditor(frame, demographics)
        }
        // The loading flag is cleared and the editor is started only after prepareEditor has
        // finished, so the editor opens on a prepared state.
        viewModel.setLoading(false)
        EditorActivity.start(activity, launchOptions?.source, fromCamera)
        viewModel.opening.set(false)
    }
}
