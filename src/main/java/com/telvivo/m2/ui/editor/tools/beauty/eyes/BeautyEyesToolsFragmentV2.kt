/*
 * Builds the eyes beauty tools list, with only the first option selected each time an adapter is
 * made.
 */
package com.telvivo.m2.ui.editor.tools.beauty.eyes

import android.os.Bundle
import com.telvivo.m2.beautyFaceEyesOptions
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.BaseBeautyToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class BeautyEyesToolsFragmentV2 : BaseBeautyToolsFragmentV2() {

    override fun makeToolsAdapter(isBlurTool: Boolean): ToolsAdapter {
        beautyFaceEyesOptions.forEach { it.isSelected = false }
        // Requires beautyFaceEyesOptions to be non-empty; otherwise this index throws.
        beautyFaceEyesOptions[0].isSelected = true
        return ToolsAdapter(beautyFaceEyesOptions) { i ->
            listener?.onSelectBeautyInstruments(i, Bundle().apply {
                putBoolean("ENABLE", Render.face != null)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
