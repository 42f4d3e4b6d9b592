/*
 * Builds the lip option list: only its first item is left selected, and each tapped option goes to
 * the listener with a flag for whether a face is present.
 */
package com.telvivo.m2.ui.editor.tools.beauty.lips

import android.os.Bundle
import com.telvivo.m2.beautyFaceLipsOptions
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.BaseBeautyToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class BeautyLipsToolsFragmentV2 : BaseBeautyToolsFragmentV2() {

    override fun makeToolsAdapter(forceClean: Boolean): ToolsAdapter {
        // reset selected
        beautyFaceLipsOptions.forEach { it.isSelected = false }
        // An empty list would throw here at index 0.
        beautyFaceLipsOptions[0].isSelected = true
        return ToolsAdapter(
            beautyFaceLipsOptions,
            {
                val args = Bundle()
                args.putBoolean("ENABLE", Render.face != null)
                listener?.onSelectBeautyInstruments(it, args)
            })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
