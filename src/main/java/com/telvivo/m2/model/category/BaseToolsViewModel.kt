package com.telvivo.m2.model.category

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.network.model.withConnectionAvailableTimeout
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Base for one category's tool view models. toolClass is passed alongside T because the generic
 * type is erased at runtime and is needed to filter the provider's tools.
 */
abstract class BaseToolsViewModel<T : EditorTool>(
    val toolClass: Class<T>,
    application: Application,
    toolsProvider: EditorToolsProvider,
) : AndroidViewModel(application),
    ToolsViewModelExitApplier {

    abstract val category: EditorCategoryTypes
    /**
     * Sixty seconds, in milliseconds, to wait for a remote response.
     */
    val waitResponseTimeout: Long = 60_000L

    // Tools of this view model's class for its category, keyed by tool id.
    open val editorTools: Map<EditorToolTypes, T> by lazy {
        // Lazy so the abstract category is read only after the subclass is built. If two tools
        // share an id, the later one wins.
        toolsProvider
            .provideTools(category)
            .filterIsInstance(toolClass)
            .associateBy { it.toolId }
    }

    var currentActiveTool: T? = null
    /**
     * UNDEFINED whenever no tool is active.
     */
    val activeToolId: EditorToolTypes
        get() = currentActiveTool?.toolId ?: EditorToolTypes.UNDEFINED

    var lastRequestedTool: EditorToolTypes = EditorToolTypes.UNDEFINED

    val applyToolsFlow: MutableStateFlow<ApplyToolsState> =
        MutableStateFlow(ApplyToolsState.Idle)
    /**
     * No replay, plus one extra slot that drops the oldest, so tryEmit never fails and a slow
     * collector sees only the newest error. Errors emitted with no collector are lost.
     */
    val _remoteErrorBus: MutableSharedFlow<Any> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val remoteErrorBus = _remoteErrorBus.asSharedFlow()

    var closed: Boolean = false
    open val exitApplierDelegate: ToolsViewModelExitApplier =
        object : ToolsViewModelExitApplier {
            override fun onExit(action: EditorAction, onDone: () -> Unit) = onDone()
        }

    /**
     * The delegate runs at most once. Later calls return without invoking onDone.
     */
    final override fun onExit(action: EditorAction, onDone: () -> Unit) {
        if (closed) return
        closed = true
        exitApplierDelegate.onExit(action, onDone)
    }

    /**
     * Errors reported during the wait go to _remoteErrorBus. activeToolId is read when the call
     * starts.
     */
    suspend fun <T> Flow<T>.withConnectionAvailableTimeout() =
        withConnectionAvailableTimeout(
            waitResponseTimeout,
            1000L,
            activeToolId,
        ) { _remoteErrorBus.tryEmit(it) }
}
