/*
 * Keeps the drawing state for an editing surface: two Paint objects set up once in init, the id of
 * the pointer now drawing a stroke, the newest non-null history data from ActiveImageStore, and a
 * UI state built from the gesture holder's current item. strokeStart and strokeStop bracket a
 * stroke, so strokePointer holds an id between them and null otherwise.
 */
package com.telvivo.m2.model

import android.app.Application
import android.graphics.Paint
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.model.ActiveHistoryData
import com.telvivo.m2.data.repository.ActiveImageStore
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SurfaceViewModel(
    application: Application,
    billingManager: BillingManager,
    val surfaceHolder: SurfaceHolder,
    val gestureItemHolder: GestureItemHolder,
    activeImageStore: ActiveImageStore
) : AndroidViewModel(application) {

    /**
     * paint only outlines with round caps, while paintBrush fills and strokes with a fixed opaque
     * colour; both are configured in init.
     */
    val paint = Paint()
    val paintBrush = Paint()

    /**
     * Starts as null, and because the collector in init drops nulls, this class never sets it back
     * to null once it has a value.
     */
    private val _activeHistoryData = MutableStateFlow<ActiveHistoryData?>(null)
    val activeHistoryData = _activeHistoryData.asStateFlow()

    /** The pointer of the brush stroke begun on the zoom layout (AI remove), null while none is. */
    private val _strokePointer = MutableStateFlow<Int?>(null)
    val strokePointer = _strokePointer.asStateFlow()

    /** Answers the touch listener that began the stroke: the event is taken. */
    fun strokeStart(pointerId: Int): Boolean {
        // A second call replaces the stored id and does not check whether a stroke is already in
        // progress.
        _strokePointer.update { pointerId }
        return true
    }

    fun strokeStop() = _strokePointer.update { null }

    /**
     * The WhileUiSubscribed policy governs collection of currentItem, and readers see a null
     * gestureItem until the first item is mapped.
     */
    internal val uiState: StateFlow<SurfaceUiState> = gestureItemHolder.currentItem
        .map { SurfaceUiState(gestureItem = it) }
        .stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = SurfaceUiState(gestureItem = null)
        )

    init {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        paintBrush.apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            strokeCap = Paint.Cap.ROUND
            color = 0xFF282F36.toInt()
        }

        // collectLatest drops an update that is still running when a newer value arrives, and the
        // job ends when viewModelScope is cancelled.
        viewModelScope.launch {
            activeImageStore.activeHistoryData
                .filterNotNull()
                .collectLatest { activeHistoryData ->
                    _activeHistoryData.update {
                        activeHistoryData
                    }
                }
        }

    }

    @Keep
    class FactoryBuilder(
        val application: Application,
        val billingManager: BillingManager,
        val surfaceHolder: SurfaceHolder,
        val gestureItemHolder: GestureItemHolder,
        val activeImageStore: ActiveImageStore
    )
}
