/*
 * ViewModel holding drawing paints and state flows for painting on an image. Two reusable Paint
 * objects are prepared once: a round-capped stroke and a filled stroke with a fixed colour.
 * imageState mirrors the boundingBox of each prefs.imageInfo emission. The constructor also
 * launches session.start with this ViewModel.
 */
package unnamed

import android.app.Application
import android.graphics.Paint
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaintViewModel(
    application: Application,
    private val editor: ImageEditor,
    private val config: PaintConfig,
    private val prefs: PaintPreferences,
    session: PaintSession
) : ApplicationViewModel(application) {
    val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
        color = -14143690
    }

    /**
     * The state starts as null and is exposed read-only through uiState.
     */
    private val _uiState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val uiState: StateFlow<Any?> = _uiState.asStateFlow()

    /**
     * With SharingStarted.Lazily, prefs.imageInfo is collected only from the first subscriber
     * onward, then kept until viewModelScope ends. Before any emission, readers see
     * PaintState(null).
     */
    val imageState = prefs.imageInfo
        .map { imageInfo ->
            imageInfo.boundingBox
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PaintState(null)
        )

    init {
        // Runs in viewModelScope, so the started work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            session.start(this@PaintViewModel)
        }
    }
}
