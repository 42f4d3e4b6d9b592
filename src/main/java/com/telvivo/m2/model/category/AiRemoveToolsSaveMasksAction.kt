/*
 * Records a mask edit in the history manager. The earlier state is the default mask, written once
 * and used for both the draw slot and the result slot. The later state holds newly written copies
 * of the current draw mask and result mask.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.data.manager.history.MaskResultData
import com.telvivo.m2.data.manager.history.MaskResultHistoryData

class AiRemoveToolsSaveMasksAction(
    private val model: AiRemoveToolsViewModel,
) : () -> Unit {

    override fun invoke() {
        val fileStorage = model.fileStorage
        val defaultMaskUri = fileStorage.write(model.getDefaultMaskImage())

        model.historyManager.saveData(
            MaskResultHistoryData(
                MaskResultData.Masks(
                    defaultMaskUri,
                    defaultMaskUri,
                ),
                MaskResultData.Masks(
                    fileStorage.write(model.drawMaskImage),
                    fileStorage.write(model.resultMaskImage),
                )
            )
        )
    }
}
