/*
 * Shows the editor's main tools screen: a tab strip and a tool list, both fed by the
 * activity-scoped EditorViewModel, plus undo, redo and preview buttons. onCreateView inflates the
 * binding, and onViewCreated builds the adapters, wires the lists and buttons, and starts two
 * collectors on the view's scope that push tab and tool state into the adapters and the buttons'
 * enabled state. onDestroyView drops every view-bound reference before calling super.
 */
package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.telvivo.m2.R
import kotlinx.coroutines.launch
import unnamed.ContextHelper
import com.telvivo.m2.model.EditorViewModel
import unnamed.FragmentEntryPoint
import com.telvivo.m2.databinding.FragmentMainToolsBinding
import unnamed.ItemClickHandler
import com.telvivo.m2.ui.editor.tools.adapter.MainToolsAdapter
import unnamed.ToolLayoutKeyAlt
import unnamed.ToolSpeed
import com.telvivo.m2.ui.editor.tools.adapter.TabToolsAdapter
import unnamed.ToolsBaseFragment
import unnamed.setOnSafeClickListener

@FragmentEntryPoint
class MainToolsFragment : ToolsBaseFragment() {

    /**
     * Scoped to the activity, so this state is shared with the activity and any other fragment
     * that asks for it the same way.
     */
    val viewModel: EditorViewModel by activityViewModels()

    var binding: FragmentMainToolsBinding? = null
    var tabAdapter: TabToolsAdapter? = null
    var toolsAdapter: MainToolsAdapter? = null
    var tabLayoutManager: ContextHelper? = null
    var toolsLayoutManager: ContextHelper? = null
    var fastLayoutManager: ContextHelper? = null

    /**
     * Latest tool list from uiToolsState, reset to empty when the view is destroyed.
     */
    var items: List<Any> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainToolsBinding.inflate(inflater, container, false)

        // Non-null here, since it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        tabAdapter = null
        toolsAdapter = null
        tabLayoutManager = null
        toolsLayoutManager = null
        fastLayoutManager = null
        items = emptyList()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabAdapter = TabToolsAdapter { position, _ ->
            viewModel.selectTab(position)
            // The highlight moves at once, before uiTabsState emits; the next emission then
            // overwrites selectedPosition with the view model's value.
            tabAdapter?.run { selectedPosition = position; notifyDataSetChanged() }
        }
        toolsAdapter = MainToolsAdapter { item, _ ->
            viewModel.onSelectItem(item) { viewModel.openCategory(item.categoryId) }
        }
        tabLayoutManager = ContextHelper(requireContext())
        toolsLayoutManager = ContextHelper(requireContext())
        fastLayoutManager = ContextHelper(requireContext(), ToolSpeed.FAST)
        binding!!.run {
            mainToolsTabRecyclerView.run {
                // The pool comes from the activity-scoped view model, so recycled tab views can be
                // reused by other lists that share it.
                setRecycledViewPool(viewModel.recycledViewPool)
                adapter = tabAdapter
            }

            mainToolsRecyclerView.run {
                adapter = toolsAdapter
                itemAnimator = null
                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    requireContext(), R.anim.layout_tools_enter
                )
                val listener = ToolLayoutKeyAlt(this, 2)
                viewTreeObserver.addOnGlobalLayoutListener(listener)
                // Detaches the global layout listener together with the view
                addOnAttachStateChangeListener(ItemClickHandler(listener, 5))
            }

            mainToolsUndoButton.setOnSafeClickListener {
                viewModel.undo()
            }

            mainToolsRedoButton.setOnSafeClickListener {
                viewModel.redo()
            }

            mainToolsPreviewButton.setOnTouchListener(originalWhileHeld())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiTabsState.collect { state ->
                tabAdapter?.run { data = state.tabs; selectedPosition = state.selectedTabPosition; notifyDataSetChanged() }
            }
        }

        // The binding?. calls make an emission that arrives without a view a no-op, while items
        // and the adapter still take the new list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiToolsState.collect {
                items = it.tools
                toolsAdapter?.submitList(it.tools)
                binding?.mainToolsUndoButton?.isEnabled = it.hasUndo
                binding?.mainToolsRedoButton?.isEnabled = it.hasRedo
            }
        }
    }
}
