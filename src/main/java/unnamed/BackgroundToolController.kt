/*
 * Controls the background-editing tool. It passes its dependencies to ImageMath under the
 * BACKGROUND category and takes its starting options from the session's current state. On dismiss
 * it turns zoom back on in the main view and marks the background category inactive. Applying
 * options swaps the session entry for a copy that keeps its image and uri but carries the new
 * options.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.ui.editor.MainViewFragment

public class BackgroundToolController public constructor(
    app: Application,
    editorContext: EditorContext,
    session: BackgroundSession,
    toolHost: ToolHost,
    settings: ToolSettings,
    renderEngine: RenderEngine,
    dispatchers: CoroutineDispatchers,
    bitmap: Bitmap,
    undoRedoHandler: UndoRedoHandler,
    landmarkRenderer: FaceLandmarkRenderer
) : ImageMath(
    app,
    editorContext,
    settings,
    renderEngine,
    toolHost,
    dispatchers,
    ToolCategory.BACKGROUND,
    undoRedoHandler
) {
  private val undoRedo = session

  private val settings = settings

  private val bitmap = bitmap

  private val landmarkRenderer = landmarkRenderer

  override val options: EyesAnchor = session.currentState().options

  /**
   * The panel is built on first access with no locking, so it must be read only from one thread.
   */
  private val panelLazy = lazy(LazyThreadSafetyMode.NONE, SharedInitializer(this, 13))

  override val panel: ToolPanel
    get() = this.panelLazy.value as ToolPanel

  public override fun onDismiss() {
    super.onDismiss()
    val view: MainViewFragment = this.mainView
    view.enableZoom()
    view.setCategoryActive(ToolCategory.BACKGROUND, false)
  }

  public override fun applyOptions(newOptions: EyesAnchor) {
    val session = this.undoRedo
    val entry = session.entry
    // If there is no entry yet, the session stays without one and the new options are not kept
    // anywhere here.
    session.entry = if (entry != null) {
      BackgroundEntry(entry.image, entry.uri, newOptions)
    } else {
      null
    }
  }
}
