/*
 * Holds two unrelated actions behind one invokable, chosen by classId, and casts target to match.
 * The first derives the processing sizes from the session image. The second stops an AI beauty
 * request, reports it as canceled, restores the last selected item unless the active tool is the
 * original, and starts cancelling the server-side work.
 */
package com.telvivo.m2.model.category

import android.util.Size

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.AiBeautyToolType
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment

import kotlin.math.min

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Two actions sharing one class: [classId] 0 computes the processing image size,
 * any other value cancels the running AI beauty request.
 */
class AiRemoveToolsSizeOrCancelAction(
    private val target: Any,
    private val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> {
            // In this branch target must be an AiRemoveToolsViewModel, or the cast throws
            // ClassCastException.
            val target = target as AiRemoveToolsViewModel
            val imageSize = target.sessionManager.currentImageData.image.getSize()
            // Shorter side of the image is scaled to 768 px
            val scaleFactor = 768f / min(imageSize.width, imageSize.height)
            val processingImageSize = Size(
                (imageSize.width * scaleFactor).toInt(),
                (imageSize.height * scaleFactor).toInt(),
            )
            AiRemoveToolsViewModel.ImageSizeData(
                imageSize,
                processingImageSize,
                scaleFactor,
            )
        }
        else -> {
            val target = target as AiBeautyToolsFragment
            val vm = target.getViewModel()
            // The cancellation is reported before the job is cancelled, and it names the last
            // requested tool.
            vm._remoteErrorBus.tryEmit(
                RemoteErrorData(
                    vm.category,
                    RemoteError.CanceledError(vm.lastRequestedTool)
                )
            )
            vm.processImageJob?.cancel()
            val currentTool = vm.currentActiveTool
            // When no tool is active, the safe calls yield null, which is not ORIGINAL, so the
            // restore branch runs then too.
            if (currentTool?.let { vm.initialItems[it.toolId]!! }?.type != AiBeautyToolType.ORIGINAL) {
                val item = vm.lastSelectedItem
                if (item != null) {
                    vm.surfaceManager.deactivateAiBeautyTools()
                    vm.onSelectItem(item)
                    vm.forceScrollItemFlow.update { item }
                }
            }
            vm.inProgressFlow.update { false }
            val data = vm.fullServerModelData
            if (data != null) {
                // The server cleanup runs in a new coroutine only when fullServerModelData is
                // present, and this method returns without waiting for it.
                vm.viewModelScope.launch { vm.cancelRemoteTools(data) }
            }
            Unit
        }
    }
}
