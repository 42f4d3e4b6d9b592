/*
 * Builds the top-level editor tools list, and rebuilds it whenever the activity's imageController
 * changes destination or the retouch popup reports a dismiss. Each tap forwards the tool id to the
 * listener with an ENABLE flag that is true when Render.face is not null. The destination listener
 * is added in onViewCreated and removed in onDestroyView, so both need a non-null imageController
 * on EditorActivityV2.
 */
package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import com.telvivo.m2.R
import com.telvivo.m2.mainTools
import com.telvivo.m2.render.Render
import com.telvivo.m2.ui.editor.EditorActivityV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter

class MainToolsFragmentV2 : BaseToolsFragment() {

    val destinationChangedListener =
        NavController.OnDestinationChangedListener { controller, destination, arguments ->
            recyclerView.adapter = makeToolsAdapter()
        }

    override fun makeToolsAdapter(): ToolsAdapter {
        // Every new adapter starts with no main tool selected.
        mainTools.forEach { it.isSelected = false }
        return ToolsAdapter(mainTools) { i ->
            // The retouch tool keeps the current selection
            mainTools.forEach { if (i != R.id.navigation_beauty_retouch_tools) it.isSelected = false }
            listener?.onShowSubTools(i, Bundle().apply {
                putBoolean("ENABLE", Render.face != null)
            })
        }
    }

    override fun onDestroyView() {
        requireActivity().let {
            it as EditorActivityV2
        }.imageController!!.removeOnDestinationChangedListener(destinationChangedListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity =  requireActivity() as EditorActivityV2
        activity.editorModel.retouchPopupDismissClick.observe(viewLifecycleOwner, {
            if (it as Boolean) {
                recyclerView.adapter = makeToolsAdapter()
                // Setting the value back to false consumes the event, so the adapter is rebuilt
                // once per dismiss.
                activity.editorModel.retouchPopupDismissClick.value = false
            }
        })

        val imageController = activity.imageController!!
        imageController.addOnDestinationChangedListener(destinationChangedListener)
    }
}
