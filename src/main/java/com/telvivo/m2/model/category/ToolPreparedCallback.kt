package com.telvivo.m2.model.category

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.launch

/**
 * @brief Callback that is invoked when the image for a tool has been prepared.
 * It stores the prepared image and restarts image processing on the default dispatcher.
 *
 * @param toolIndex is passed on to the processing coroutine
 */
class ToolPreparedCallback internal constructor(
    private val model: AiBeautyToolsViewModel,
    private val toolIndex: Int,
) : Function3<EditorToolTypes, Bitmap, Bitmap?, Unit> {
    override fun invoke(
        type: EditorToolTypes,
        preparedImage: Bitmap,
        preparedBackImage: Bitmap?,
    ) = with(model) {
        // Recorded before launching so the model reports this tool even if the job below is later
        // cancelled.
        lastRequestedTool = type
        preparedMap[type] = preparedImage
        // only one processing job may run at a time
        processImageJob?.cancel()
        // The previous job was cancelled just above, so at most one handleToolPrepared runs; it
        // runs on the default dispatcher and is cancelled with viewModelScope.
        processImageJob = viewModelScope.launch(dispatcherProvider.Default) {
            applyToolOnToolPrepared(type, preparedImage, toolIndex, preparedBackImage)
        }
    }
}
