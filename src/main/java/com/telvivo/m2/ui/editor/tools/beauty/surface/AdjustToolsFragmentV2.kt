/*
 * Shows the adjust tools in a sub-tools panel: it inflates its own layout, labels the tab as
 * adjust once the view exists, and builds an adjust-specific adapter whose first tool starts
 * selected and whose taps go to the listener with a face-present flag.
 */
package com.telvivo.m2.ui.editor.tools.beauty.surface

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvivo.m2.R
import com.telvivo.m2.adjustTools
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.BaseSubToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.AdjustToolsAdapter
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class AdjustToolsFragmentV2 : BaseSubToolsFragmentV2() {
    override fun makeToolsAdapter(forceClean: Boolean): ToolsAdapter {
        // reset selected
        adjustTools.forEach { it.isSelected = false }
        // Selection flags live on the package-level list, so rebuilding the adapter resets them
        // for every holder of that list.
        adjustTools[0].isSelected = true
        return AdjustToolsAdapter(
            adjustTools,
            {
                val args = Bundle()
                args.putBoolean("ENABLE", Render.face != null)
                listener?.onSelectBeautyInstruments(it, args)
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sub_beautytoolsv2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTabText(R.string.tab_text_adjust)
    }
}
