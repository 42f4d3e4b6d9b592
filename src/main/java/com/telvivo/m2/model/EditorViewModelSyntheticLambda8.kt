/*
 * For classId 0, reads a tool config's isNew flag; any other classId returns Unit without touching
 * the argument.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.NewToolConfig

public class EditorViewModelSyntheticLambda8(
    private val classId: Int
) : (Any?) -> Any? {

    public override fun invoke(it: Any?): Any? = if (classId == 0) {
        ((it as NewToolConfig).isNew)
    } else {
        Unit
    }
}
