/*
 * Records a finished removal in the history manager as a pair of results. The first is the session
 * manager's current image and the second is the newly rendered bitmap, each written to file
 * storage.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap

import com.telvivo.m2.data.manager.history.MaskResultData
import com.telvivo.m2.data.manager.history.MaskResultHistoryData

class AiRemoveToolsSaveResultAction(
    private val model: AiRemoveToolsViewModel,
    private val bitmap: Bitmap,
) : () -> Unit {

    override fun invoke() {
        val fileStorage = model.fileStorage

        model.historyManager.saveData(
            MaskResultHistoryData(
                MaskResultData.Result(fileStorage.write(model.sessionManager.currentImageData.image)),
                MaskResultData.Result(fileStorage.write(bitmap))
            )
        )
    }
}
