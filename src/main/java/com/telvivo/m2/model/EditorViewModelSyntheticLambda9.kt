/*
 * Callback whose classId picks the result. 0 maps a base tool config to its toolId, 1 passes a
 * list to a TopAppBarState helper, and anything else yields Unit.
 */
package com.telvivo.m2.model

import androidx.compose.material3.TopAppBarState

import com.telvivo.m2.model.items.BaseToolConfig

public class EditorViewModelSyntheticLambda9(
    private val classId: Int
) : (Any?) -> Any? {

    public override fun invoke(it: Any?): Any? = if (classId == 0) {
        ((it as BaseToolConfig).toolId)
    } else if (classId == 1) {
        TopAppBarState.`$r8$lambda$enzoMo0gwzxenP7KTPxhSPj5R_I`(it as List<*>)
    } else {
        Unit
    }
}
