/*
 * A tool callback that ignores its argument and does nothing.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorToolTypes

internal class HairstyleToolsViewModelNoOpToolAction : Function1<EditorToolTypes, Unit> {
    override fun invoke(it: EditorToolTypes) {
    }
}
