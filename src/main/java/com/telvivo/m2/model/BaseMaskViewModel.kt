/*
 * Acts as the shared base for category mask editors. Subclasses supply mask reads and writes and
 * the brush hooks, while this class keeps the active instrument, the undo/redo history and the
 * brush scale. Each public MaskManager call runs its abstract hook before updating local state.
 * saveMask pushes a before/after pair into the history manager, and uiState replays an undo or
 * redo by handing the stored mask to setMask.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.HistoryAction
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.data.manager.MaskHistoryData
import com.telvivo.m2.data.manager.MaskHistoryManagerImpl
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.BrushToolConfig
import com.telvivo.m2.opengl.view.manager.OriginalFilterActivator
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.editor.tools.MaskManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseMaskViewModel(
    private val originalFilterActivator: OriginalFilterActivator,
    private val resourceProvider: ResourceProvider,
    val category: EditorCategoryTypes,
) : ViewModel(), MaskManager {

    protected val activeInstrumentFlow = MutableStateFlow(DEFAULT_BRUSH_TYPE)

    /**
     * After the subclass applies the value, the raw slider value itself, not a mapped range,
     * becomes the scale read through currentScale.
     */
    override fun changeBrushSize(value: Float) {
        onChangeBrushSize(value)
        _currentScale = value
    }

    private val historyManager: MaskHistoryManagerImpl = MaskHistoryManagerImpl()

    /**
     * This runs whenever either the instrument flow or the history state emits: an undo restores
     * maskBefore and a redo restores maskAfter.
     */
    val uiState = combine(activeInstrumentFlow, historyManager.state) { activeInstrument, state ->
        val mask = when (val action = state.action) {
            is HistoryAction.UndoCalled -> action.data.maskBefore
            is HistoryAction.RedoCalled -> action.data.maskAfter
            else -> null
        }
        if (mask != null) {
            setMask(mask)
        }
        // Resetting to Idle stops a later emission, such as an instrument change, from applying
        // the same undo or redo a second time.
        if (state.action !is HistoryAction.Idle) {
            historyManager._state.update { it.copy(action = HistoryAction.Idle()) }
        }
        MaskUiState(
            activeInstrument = activeInstrument,
            hasUndo = state.hasUndo,
            hasRedo = state.hasRedo,
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, MaskUiState())

    // Maps the brush tool value (1..100) onto the scale range starting at 1
    var _currentScale: Float = (provideBrushTool().value - 1f) * 3f / 99 + 1f

    override val currentScale: Float
        get() = _currentScale

    abstract val initialMask: MaskData

    abstract suspend fun getMask(): Bitmap

    abstract fun onChangeBrushSize(value: Float)

    override fun originalFilterPressed() = originalFilterActivator.activateOriginalFilter()

    override fun originalFilterUnpressed() = originalFilterActivator.deactivateOriginalFilter()

    abstract fun onSaveChanges()

    fun provideBrushTool(): BrushToolConfig = resourceProvider.provideBrushTool(category)

    abstract fun setMask(maskData: MaskData)

    override fun saveChanges() = onSaveChanges()

    /**
     * getMask suspends, so the snapshot is taken inside viewModelScope, and the before side of the
     * pair is always initialMask.
     */
    fun saveMask() {
        viewModelScope.launch {
            historyManager.saveData(MaskHistoryData(initialMask, MaskData.MaskBitmap(getMask())))
        }
    }

    override fun selectInstrument(type: BrushInstrumentType) {
        onSelectInstrument(type)
        // The flow is updated after the subclass hook, and this update pushes the new instrument
        // into uiState.
        activeInstrumentFlow.update { type }
    }

    abstract fun onSelectInstrument(type: BrushInstrumentType)

    companion object {
        val DEFAULT_BRUSH_TYPE = BrushInstrumentType.BRUSH
    }
}
