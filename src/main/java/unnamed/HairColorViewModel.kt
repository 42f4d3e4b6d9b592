/*
 * Runs the hair color editing step on top of ImageMath. It takes its mask from the request's
 * result and captures color adjustment values once. On APPLY it pushes those values to EyesOptions
 * before the base class handles the action.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap

/**
 * ViewModel for hair color change operations.
 */
class HairColorViewModel(
    application: Application,
    orchestrator: ToolGroupProvider,
    private val requestState: ImageRequestState,
    sessionManager: EditorSessionManager,
    private val renderEngine: RenderEngine,
    preferences: EditorPreferences,
    dispatcher: DispatcherProvider,
    private val initialResult: Bitmap,
    undoRedoManager: UndoRedoHandler,
    private val landmarkRenderer: FaceLandmarkRenderer
) : ImageMath(
    application, orchestrator, renderEngine, preferences, sessionManager, dispatcher,
    EditorCategory.HAIR_COLOR, undoRedoManager
) {

    // Adjustment values captured at creation, re-applied on APPLY
    private val colorCalculator: ColorAdjustment = ColorAdjustment(
        start = colorState.start(),
        middle = colorState.middle(),
        end = colorState.end()
    )
    
    override val renderer: EyeMask

    /**
     * Built on the first getPanel call and then reused; NONE mode adds no locking.
     */
    private val eyesPanel: ToolPanel by lazy(LazyThreadSafetyMode.NONE) { ToolPanel(this) }

    init {
        // Uses requireResult, unlike the nullable result read in updateCurrentSession.
        renderer = requestState.requireResult().mask
    }

    private fun applyResult() {
        // Passes start plus end as the range and middle as the pivot, using the values captured at
        // construction rather than the current colorState.
        val colorRange = colorCalculator.start + colorCalculator.end
        val pivotColor = colorCalculator.middle
        EyesOptions.fadeFragment(colorState, colorRange, pivotColor)
    }

    override fun getPanel(): ToolPanel = eyesPanel

    override fun updateCurrentSession(result: EyeMask) {
        val session = requestState.result
        // With no session the result stays null; otherwise the old fields are copied and the new
        // mask is swapped in.
        this.requestState.result =
            session?.let {
                HairColorSession(
                    originalImageData = it.originalImageData,
                    sourceUri = it.sourceUri,
                    toolsEnabled = it.toolsEnabled,
                    mask = result
                )
            }
    }

    override fun handle(action: Dispatcher, defaultValue: () -> Unit) {
        // Runs before super.handle, so fadeFragment happens before the base handling of APPLY.
        if (action == Dispatcher.APPLY) {
            applyResult()
        }
        super.handle(action, defaultValue)
    }
}
