package com.telvivo.m2.ui.editor.tools

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.telvivo.m2.model.EditorViewModel
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * What the Adjust, Filters, Fix and Uncrop screens do alike with their view models' states (their first-commit
 * handler classes are missing): apply, leave, preview and collect.
 */

/**
 * The apply button: with premium tools applied and no subscription (the premium banner shows), the
 * subscriptions screen opens instead of applying.
 */
internal fun BaseToolsFragment.applyOrOpenPaywall(showBanner: Boolean, applyToolsFlow: MutableStateFlow<ApplyToolsState>) {
    if (showBanner) {
        startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
    } else {
        applyToolsFlow.update { ApplyToolsState.ToolsApplied }
    }
}

/**
 * An applied state leaves the screen, and a pending shop request opens the subscriptions screen and waits
 * for the payment. Returns true when the state was one of these, so the rest of it is not rendered.
 */
internal fun BaseToolsFragment.leaveOnAppliedOrShop(
    isToolsApplied: Boolean,
    shopData: ShopData?,
    applyToolsFlow: MutableStateFlow<ApplyToolsState>,
): Boolean {
    if (isToolsApplied) {
        onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
        return true
    }
    if (shopData != null) {
        startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
        applyToolsFlow.update { ApplyToolsState.PaymentWaiting }
        return true
    }
    return false
}

/** The preview button: the original image is drawn while it is held down; [onHeld] hears each change. */
internal fun Fragment.originalWhileHeld(onHeld: (Boolean) -> Unit = {}) = View.OnTouchListener { v, event ->
    val editorViewModel = activityViewModels<EditorViewModel>().value
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            onHeld(true)
            editorViewModel.originalPressed()
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            onHeld(false)
            editorViewModel.originalUnpressed()
        }
    }
    v.onTouchEvent(event)
}

/**
 * Renders each UI state while the view is started, and hands the view model's remote errors (if it has
 * any) to the editor, which shows them.
 */
internal fun <S> BaseToolsFragment.collectStates(uiState: Flow<S>, remoteErrors: Flow<Any>?, render: (S) -> Unit) {
    lifecycleScope.launch {
        uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { render(it) }
    }
    if (remoteErrors == null) return
    lifecycleScope.launch {
        remoteErrors.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
            (it as? RemoteErrorData)?.let { error -> editorViewModel.showRemoteError(error) }
        }
    }
}
