/*
 * Handles back presses in the editor: on the main tools screen it finishes the activity, and
 * otherwise it closes the open sub-tool.
 */
package com.telvivo.m2.ui.editor.fragments.surface

import androidx.activity.OnBackPressedCallback

import com.telvivo.m2.R

class HandleBackpressLambda(
    private val fragment: BaseSurfaceFragmentV2
) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        if (fragment.editorActivity.editorModel.toolsId == R.id.navigation_main_tools) {
            fragment.editorActivity.finish()
        } else {
            fragment.editorActivity.onCloseSubTools()
        }
    }
}
