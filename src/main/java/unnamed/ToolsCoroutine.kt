/*
 * Holds suspend steps for photo tools. applyTool resolves a face asset, executes an image request
 * and passes the resulting bitmap to the editor. initEffectRenderer raises a busy flag while the
 * renderer is set up on the default dispatcher, clears it, and then runs a UI task on main.
 * toolsFanOut walks the stages in order. The first two functions wrap their work in an async trace
 * section that is ended in finally.
 */
package unnamed

import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import android.os.Trace
import java.util.Objects
import kotlinx.coroutines.CoroutineScope

suspend fun applyTool(
    viewModel: EyesToolsViewModel,
    scope: CoroutineScope,
    toolItem: EyesToolItem,
    index: Int,
) {
    // A fresh counter value pairs this begin with the end call in finally, so concurrent calls get
    // separate async sections.
    val m = TraceCounter.counter.incrementAndGet()
    val name = "EyesToolsViewModel.applyTool"
    Trace.beginAsyncSection(name.toTraceLabel(), m)
    try {
        val context = viewModel.appContext
        val callParamsBuilder = RequestBuilder(Objects.requireNonNull(context))
        val effectItem = viewModel.assets.resolve(AssetPack.ASSET_PACK_FACE, toolItem.resourceName)
        callParamsBuilder.data = effectItem
        val callParams = callParamsBuilder.build()
        val result = viewModel.requestExecutor.execute(callParams)
        // The bitmap is applied only for a successful result that holds a non-null bitmap, while
        // the scope is still active and the view model allows applying; any other case ends
        // without an effect.
        if (result is SuccessResult) {
            val photo = result.image
            if (photo is BitmapImage) {
                val bitmap = photo.bitmap
                if (bitmap != null) {
                    if (isScopeActive(scope)) {
                        if (viewModel.canApply) {
                            viewModel.editor.applyToolBitmap(
                                bitmap,
                                index,
                                toolItem.settings
                            )
                        }
                    }
                }
            }
        }
    } finally {
        endTraceSection(m, name)
    }
}

internal suspend fun initEffectRenderer(
    viewModel: FixToolsViewModel,
    effectRenderer: FixEffectManager,
    toolItem: FixToolItem,
) {
    val m = TraceCounter.counter.incrementAndGet()
    val name = "FixToolsViewModel.init.initEffectRenderer"
    Trace.beginAsyncSection(name.toTraceLabel(), m)
    try {
        // Mark the renderer as busy while it is set up off the main thread.
        val busyFlag = viewModel.rendererBusy
        // The loop retries compareAndSet until it swaps true in for the value it just read. This
        // sets the flag whatever it held before and never waits for it to become false.
        var k: Any?
        do {
            k = busyFlag.value
            k as Boolean
        } while (!busyFlag.compareAndSet(k, true))

        try {
            runInContext(
                viewModel.dispatchers.default,
                BackgroundTask(effectRenderer, viewModel, null, 3)
            )
        } finally {
            // Cleared after the background work returns, throws or is cancelled, and before the
            // UI task runs.
            val busyFlag2 = viewModel.rendererBusy
            do {
                k = busyFlag2.value
                k as Boolean
            } while (!busyFlag2.compareAndSet(k, false))
        }

        runInContext(
            viewModel.dispatchers.main,
            UiTask(viewModel, toolItem, null, 24)
        )
    } finally {
        endTraceSection(m, name)
    }
}

internal suspend fun toolsFanOut(
    nextTool: Array<ToolStage>,
    toolRelatedInput: ToolProcessor,
    toolsIntentHandler: ToolsIntentHandler,
) {
    // Stages run in array order, each call finishing before the next starts, and the processor
    // receives each stage's array index.
    nextTool.forEachIndexed { index, tool ->
        when (tool.ordinal) {
            // The first stage needs no work.
            0 -> {}
            1 -> toolRelatedInput.prepareStage(toolsIntentHandler, index)
            2 -> toolRelatedInput.commitStage(toolsIntentHandler, index)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
