/*
 * Supplies the reshape tab's tool list as a ToolsAdapter over the shared beautyReshapeTools list.
 * A tap on a tool is passed to the base class listener along with the tapped position and a
 * Bundle. That Bundle's "ENABLE" flag says whether Render.face is set.
 */
package com.telvivo.m2.ui.editor.tools.beauty.surface

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvivo.m2.R
import com.telvivo.m2.beautyReshapeTools
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.BaseSubToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class ReshapeToolsFragmentV2 : BaseSubToolsFragmentV2() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
            = inflater.inflate(R.layout.fragment_sub_beautytoolsv2, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTabText(R.string.tab_text_reshape)
    }

    override fun makeToolsAdapter(notActive: Boolean): ToolsAdapter? {
        // beautyReshapeTools is shared state that keeps its selection between adapters, so it is
        // cleared and the first tool is selected; an empty list would throw here.
        beautyReshapeTools.forEach { tool -> tool.isSelected = false }
        beautyReshapeTools[0].isSelected = true

        val adapter = ToolsAdapter(beautyReshapeTools) { position ->
            val params = Bundle()
            // "ENABLE" is true only when Render.face is non-null at the moment of the tap, not
            // when the adapter was built.
            params.putBoolean("ENABLE", Render.face != null)
            listener?.onSelectBeautyInstruments(position, params)
        }

        adapter.layoutRes = R.layout.item_button_tool_reshape
        return adapter
    }
}
