/*
 * Turns a created-session status callback into opening the bound category on the view model, with
 * NotFoundType.NONE.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.model.CreatedSessionStatus
import com.telvivo.m2.model.enums.NotFoundType

private class OpenCategoryLambda(
    private val model: EditorViewModel,
    private val types: EditorCategoryTypes
) : (CreatedSessionStatus) -> Unit {

    /**
     * The status is ignored, so every call makes the same setOpenCategoryState request.
     */
    override fun invoke(status: CreatedSessionStatus) {
        val notFoundType = NotFoundType.NONE
        model.setOpenCategoryState(types, notFoundType)
    }

}
