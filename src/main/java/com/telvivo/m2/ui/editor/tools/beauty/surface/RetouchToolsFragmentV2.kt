/*
 * Shows a retouch tab whose label, icon and premium flag come from the fragment arguments. Those
 * values are written into the first element of the shared beautyRetouchTools list before the
 * adapter is built. Building the adapter also appends the lowercased tab label to the app's export
 * data. Taps are forwarded to the base class listener with an "ENABLE" flag telling whether
 * Render.face is set.
 */
package com.telvivo.m2.ui.editor.tools.beauty.surface

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.beautyRetouchTools
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.tools.BaseSubToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter
import java.util.Locale

class RetouchToolsFragmentV2 : BaseSubToolsFragmentV2() {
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
        // Without arguments the tab text is left unset.
        val text = arguments?.getInt("tab_text")
        text?.let {setTabText(it)}
    }

    override fun makeToolsAdapter(notActive: Boolean): ToolsAdapter? {

        arguments?.let {
            // Bundle.getInt yields 0 for a missing key, so a missing "tab_icon" writes 0 as the
            // icon.
            val data = it.getInt("tab_icon")
            beautyRetouchTools[0].iconResId = data
        }
        arguments?.let {
            val text = it.getInt("tab_text")
            beautyRetouchTools[0].textResId = text
            // The label is lowercased with the device's default locale before it is stored.
            val data = getString(text).toLowerCase(Locale.getDefault())
            // Unlike the filter listener, this appends to the export data without clearing it
            // first, so each adapter build adds another entry.
            FaceApplication.getInstance().exports.tempData.add(data)
        }
        arguments?.let {
            val data = it.getBoolean("tab_premium")
            beautyRetouchTools[0].isPremium = data
        }
        // The selection on the shared list is reset so only the first tool, the one just
        // configured, starts selected.
        beautyRetouchTools.forEach { tool -> tool.isSelected = false }
        beautyRetouchTools[0].isSelected = true

        val adapter = ToolsAdapter(beautyRetouchTools) { position ->
            val params = Bundle()
            params.putBoolean("ENABLE", Render.face != null)
            listener?.onSelectBeautyInstruments(position, params)
        }
        return adapter
    }
}
