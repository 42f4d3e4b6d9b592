/*
 * Supplies the sub-tools list for the empty beauty options and prepares the fragment's arguments
 * before the base class sets up its view. Each tapped tool goes to the listener with an ENABLE
 * flag.
 */
package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.View
import com.telvivo.m2.beautyEmptyOptions
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class EmptySubToolsFragment : BaseSubToolsFragmentV2() {

    override fun makeToolsAdapter(isBlurTool: Boolean): ToolsAdapter {
        return ToolsAdapter(beautyEmptyOptions) {
            listener?.onSelectBeautyInstruments(it, Bundle().apply {
                // Evaluated each time the callback runs, so ENABLE is true only if Render.face is
                // set at that moment.
                putBoolean("ENABLE", Render.face != null)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments are emptied, or set to an empty Bundle, before super.onViewCreated runs.
        if (fragmentManager != null && fragmentManager!!.isStateSaved) {
            arguments?.clear()
        } else if (arguments == null) {
            arguments = Bundle()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
