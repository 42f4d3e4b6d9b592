/*
 * Holds what every category's tool view model shares: that category's tools of one class, the
 * active and last requested tool, an apply-state flow and a remote-error bus. Exit goes through
 * onExit, which runs the exit delegate only on the first call. Remote requests go through
 * withConnectionAvailableTimeout, which adds this class's timeout and the app's live connectivity.
 * Small wrappers give subclasses the repository, ads, remote config and connectivity state as
 * properties and calls.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.AdsRewardedVideoState
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.network.model.withConnectionAvailableTimeout
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * toolClass is needed at runtime to filter the provider's tools, because T is erased.
 */
abstract class BaseToolsViewModel<T : EditorTool>(
    val toolClass: Class<T>,
    application: Application,
    toolsProvider: EditorToolsProvider,
) : AndroidViewModel(application),
    ToolsViewModelExitApplier {

    abstract val category: EditorCategoryTypes
    val waitResponseTimeout: Long = 60_000L

    // Tools of this view model's class for its category, keyed by tool id.
    open val editorTools: Map<EditorToolTypes, T> by lazy {
        // Built lazily because category is abstract: reading it while the base is constructed
        // would run before the subclass has set it. associateBy keeps the last of any tools that
        // share an id.
        toolsProvider
            .provideTools(category)
            .filterIsInstance(toolClass)
            .associateBy { it.toolId }
    }

    var currentActiveTool: T? = null
    /**
     * Falls back to UNDEFINED while no tool is active, so this id is never null.
     */
    val activeToolId: EditorToolTypes
        get() = currentActiveTool?.toolId ?: EditorToolTypes.UNDEFINED

    var lastRequestedTool: EditorToolTypes = EditorToolTypes.UNDEFINED

    val applyToolsFlow: MutableStateFlow<ApplyToolsState> =
        MutableStateFlow(ApplyToolsState.Idle)
    /**
     * With no replay and one extra slot that drops the oldest, emitting never suspends. An unread
     * error is replaced by the next one, and errors emitted while nothing collects are lost.
     */
    val _remoteErrorBus: MutableSharedFlow<Any> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val remoteErrorBus = _remoteErrorBus.asSharedFlow()

    /**
     * Set by the first onExit and never cleared here, so any later onExit returns without calling
     * its onDone.
     */
    var closed: Boolean = false
    /**
     * The default ends exit at once by calling onDone; subclasses can override it to do work
     * first.
     */
    open val exitApplierDelegate: ToolsViewModelExitApplier =
        object : ToolsViewModelExitApplier {
            override fun onExit(action: EditorAction, onDone: () -> Unit) = onDone()
        }

    final override fun onExit(action: EditorAction, onDone: () -> Unit) {
        if (closed) return
        closed = true
        exitApplierDelegate.onExit(action, onDone)
    }

    /**
     * The JVM name avoids a clash with the getEditorTools getter the editorTools property already
     * has.
     */
    @JvmName("editorToolsMap")
    fun getEditorTools(): Map<EditorToolTypes, T> = editorTools

    // The repository's, the ads manager's, the remote config's and the connection's state in the
    // property and getter forms the subclasses call them by.
    val ToolsRepository.activeToolState get() = getActiveToolState()
    val ToolsRepository.currentCategoryAppliedTools get() = getCurrentCategoryAppliedTools()
    val ToolsRepository.currentPremiumTools get() = getCurrentPremiumTools()
    val ToolsRepository.currentRewardTools get() = getCurrentRewardTools()
    val ToolsRepository.currentNonRewardPremiumTools get() = getCurrentNonRewardPremiumTools()
    fun AdsManager.getRewardedVideoState() = rewardedVideoState
    fun isRewardedVideoLoaded(state: StateFlow<AdsRewardedVideoState>) = state.isRewardedVideoLoaded()
    fun AdsInterstitialConfig.getSubtoolsWithRewardedAd() = subtoolsWithRewardedAd
    fun Context.getCurrentConnectivityState() = getCurrentConnectivityState(this)
    val Context.currentConnectivityState
        /**
         * Renamed on the JVM because this getter would clash with the getCurrentConnectivityState
         * extension function above.
         */
        @JvmName("currentConnectivityStateOf") get() = getCurrentConnectivityState(this)
    fun InternetConnectionState.isAvailable() = isAvailable

    /**
     * Retries the flow until success, a lost connection or a token error (see the network's
     * withConnectionAvailableTimeout); activeToolId, read when the call starts, names the tool in
     * a timeout error.
     */
    suspend fun withConnectionAvailableTimeout(flow: Flow<RemoteResult<*>>): RemoteResult<*> =
        withConnectionAvailableTimeout(
            flow,
            waitResponseTimeout,
            1000L,
            activeToolId,
        ) { getCurrentConnectivityState(getApplication<Application>()) }

    /**
     * Typed form of the call above. The cast is unchecked and holds only because the result comes
     * from a flow of RemoteResult<R>. The JVM name keeps it apart from the member with the same
     * erased signature.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("withConnectionAvailableTimeoutOf")
    suspend fun <R> Flow<RemoteResult<R>>.withConnectionAvailableTimeout(): RemoteResult<R> =
        withConnectionAvailableTimeout(this) as RemoteResult<R>
}
