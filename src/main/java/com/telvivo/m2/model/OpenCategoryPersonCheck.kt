/*
 * Decides how a category opens based on the humans stored in the session, after resetting zoom.
 * With no humans it logs a warning and creates a session for person 0, with one it selects that
 * person directly, and with several it shows person selection.
 */
package com.telvivo.m2.model

import android.util.Log
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.logging.manager.LogData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun EditorViewModel.openCategoryPersonCheck(
    scope: CoroutineScope,
    category: EditorCategoryTypes
) {
    surfaceHolder.surfaceZoomManager?.resetZoom(0L)
    
    val humansData = sessionManager.getHumansData()
    
    // A null result and an empty mask list take the same path.
    if (humansData == null || humansData.individualHumansMasks.isEmpty()) {
        Log.w(scope.TAG, "Humans not found")
        logManager.addTextToLastLog(LogData.Warning("Humans not found"))
        createSession(category, 0, OpenCategorySessionCallback(this, category))
        return
    }
    
    if (humansData.individualHumansMasks.size == 1) {
        onPersonSelected(category, 0)
    } else {
        _uiState.update {
            EditorUiState.SelectPerson(
                category = category,
                humansData = humansData
            )
        }
    }

}
