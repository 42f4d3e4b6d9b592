/*
 * Supplies the teeth beauty tool list to the base fragment, resetting the shared option selection
 * and forwarding each click, with a face-detected flag, to the listener.
 */
package com.telvivo.m2.ui.editor.tools.beauty.teeth

import android.os.Bundle
import com.telvivo.m2.beautyTeethOptions
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.BaseBeautyToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class BeautyTeethToolsFragmentV2 : BaseBeautyToolsFragmentV2() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun makeToolsAdapter(enable: Boolean): ToolsAdapter {
        for (option in beautyTeethOptions) {
            option.isSelected = false
        }
        // Only the first option ends up selected, so the option list must hold at least one entry.
        beautyTeethOptions[0].isSelected = true
        return ToolsAdapter(beautyTeethOptions) { position ->
            val writableBundle = Bundle()
            writableBundle.putBoolean("ENABLE", Render.face != null)
            listener?.onSelectBeautyInstruments(position, writableBundle)
        }
    }
}
