/*
 * Session-creation callback that ignores the reported status and sets the open-category state from
 * the category and its not-found counterpart.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.model.CreatedSessionStatus

internal class OpenCategorySessionCallback(
    private val model: EditorViewModel,
    private val types: EditorCategoryTypes
) : (CreatedSessionStatus) -> Unit {

    override fun invoke(status: CreatedSessionStatus) {
        val notFoundType = types.toNotFoundType()
        model.setOpenCategoryState(types, notFoundType)
    }
}
