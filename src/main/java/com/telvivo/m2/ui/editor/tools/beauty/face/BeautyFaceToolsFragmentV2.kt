/*
 * Builds the face tool list: selection is reset to the first entry, and each tapped tool goes to
 * the listener with a flag for whether a face is present.
 */
package com.telvivo.m2.ui.editor.tools.beauty.face

import android.os.Bundle
import com.telvivo.m2.beautyFaceTools
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.BaseBeautyToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class BeautyFaceToolsFragmentV2 : BaseBeautyToolsFragmentV2() {

    override fun makeToolsAdapter(forceClean: Boolean): ToolsAdapter {
        // reset selected
        beautyFaceTools.forEach { it.isSelected = false }
        beautyFaceTools[0].isSelected = true
        return ToolsAdapter(
            beautyFaceTools,
            {
                val args = Bundle()
                // Checked on each tap, not when the adapter is built.
                args.putBoolean("ENABLE", Render.face != null)
                listener?.onSelectBeautyInstruments(it, args)
            })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
