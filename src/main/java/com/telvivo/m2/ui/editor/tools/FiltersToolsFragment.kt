package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import unnamed.AnimationFactory
import unnamed.Assertions
import unnamed.BaseFiltersToolFragment
import unnamed.BaseListAdapter
import unnamed.BaseToolViewModel
import unnamed.BinderViewHolder
import unnamed.ContextHelper
import unnamed.CoroutineLauncher
import unnamed.EditorCategory
import unnamed.FilterToolItem
import unnamed.FiltersToolsAction
import unnamed.FiltersToolsFlowCoroutine
import unnamed.FiltersToolsViewModel
import unnamed.GroupListAdapter
import unnamed.LifecycleScopes
import unnamed.PreviewTouchListener
import unnamed.RetainedType
import unnamed.TaggedCallbackAdapter
import unnamed.ToolClickCallback
import unnamed.ToolListAdapter
import unnamed.ToolSmoothScroller
import unnamed.ViewBindingHolder
import unnamed.ViewFinder
import unnamed.ViewModelTask

/**
 * Editor tool screen for the filters category.
 */
@RetainedType
class FiltersToolsFragment : BaseFiltersToolFragment<FilterToolItem, BinderViewHolder>() {

    @JvmField
    var smoothScroller: ToolSmoothScroller? = null

    @JvmField
    var hasChanges = false

    @JvmField
    var contextHelper: ContextHelper? = null

    @JvmField
    var binding: ViewBindingHolder? = null

    @JvmField
    var toolAdapter: ToolListAdapter? = null

    @JvmField
    var groupAdapter: GroupListAdapter? = null

    val viewModel: FiltersToolsViewModel by viewModels()

    override fun getGroupLayout(): FrameLayout? {
        return binding?.groupLayout as FrameLayout?
    }

    /**
     * Marks the group whose groupIndex equals position as the only selected one. An unknown
     * position changes no state but still scrolls.
     */
    override fun selectTool(position: Int) {
        val flow = viewModel.toolItemsFlow

        val item = flow.value.groups.find { it.groupIndex == position }

        item?.let {
            // An already selected group skips the update, so the flow does not emit the same
            // selection again.
            if (!it.isSelected) {
                // update recomputes from the current value, so a concurrent change is not
                // overwritten.
                flow.update { current ->
                    current.copy(
                        groups = current.groups.map { group ->
                            group.copy(
                                isSelected = group.groupIndex == position
                            )
                        }
                    )
                }
            }
        }
        scrollToPosition(position)
    }

    /**
     * Items of one group share a view type, so view holders are reused only within that group.
     */
    override fun getItemViewType(item: FilterToolItem): Int {
        return item.groupIndex
    }

    override fun getGroupAdapter(): GroupListAdapter? {
        return groupAdapter
    }

    override fun getToolAdapter(): BaseListAdapter? {
        return toolAdapter
    }

    /**
     * binding holds its views under broader types, so each getter casts back to the concrete class
     * and throws if the stored view differs.
     */
    override fun getToolsRecyclerView(): RecyclerView {
        return binding!!.toolsRecyclerView as RecyclerView
    }

    fun scrollToPosition(position: Int) {
        smoothScroller?.targetPosition = position
        val layoutManager = (binding!!.groupRecyclerView as RecyclerView).layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun getApplyButton(): ImageView {
        return binding!!.applyButton as ImageView
    }

    override fun getCloseButton(): ImageView {
        return binding!!.closeButton as ImageView
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.configLayout as ConstraintLayout?
    }

    /**
     * This only builds the binding. No renderer setup happens here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filters_tools, container, false)

        // A missing required view goes through missingView instead of building a partial binding.
        // filtersName and filtersNavigationLayout are checked but not kept.
        val applyButton = ViewFinder.findChildViewById(R.id.filtersApplyButton, view) as ImageView?
            ?: return missingView(view, R.id.filtersApplyButton)
        val closeButton = ViewFinder.findChildViewById(R.id.filtersCloseButton, view) as ImageView?
            ?: return missingView(view, R.id.filtersCloseButton)
        val configLayout = ViewFinder.findChildViewById(R.id.filtersConfigLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.filtersConfigLayout)
        val freeBanner = ViewFinder.findChildViewById(R.id.filtersFreeBanner, view) as BottomFreeBanner?
            ?: return missingView(view, R.id.filtersFreeBanner)
        val groupLayout = ViewFinder.findChildViewById(R.id.filtersGroupLayout, view) as FrameLayout?
            ?: return missingView(view, R.id.filtersGroupLayout)
        val groupRecyclerView = ViewFinder.findChildViewById(R.id.filtersGroupRecycleView, view) as RecyclerView?
            ?: return missingView(view, R.id.filtersGroupRecycleView)
        ViewFinder.findChildViewById(R.id.filtersName, view) as TextView?
            ?: return missingView(view, R.id.filtersName)
        ViewFinder.findChildViewById(R.id.filtersNavigationLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.filtersNavigationLayout)
        val previewButton = ViewFinder.findChildViewById(R.id.filtersPreviewButton, view) as MaterialButton?
            ?: return missingView(view, R.id.filtersPreviewButton)
        val seekBar = ViewFinder.findChildViewById(R.id.filtersSeekBar, view) as StartPointSeekBar?
            ?: return missingView(view, R.id.filtersSeekBar)
        val toolsLayout = ViewFinder.findChildViewById(R.id.filtersToolsLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.filtersToolsLayout)
        val toolsRecyclerView = ViewFinder.findChildViewById(R.id.filtersToolsRecyclerView, view) as RecyclerView?
            ?: return missingView(view, R.id.filtersToolsRecyclerView)

        // The layout root must be a ConstraintLayout, or this cast throws.
        val rootLayout = view as ConstraintLayout
        binding = ViewBindingHolder(
            rootLayout,
            applyButton,
            closeButton,
            configLayout,
            freeBanner,
            groupLayout,
            groupRecyclerView,
            previewButton,
            seekBar,
            toolsLayout,
            toolsRecyclerView
        )
        return rootLayout
    }

    private fun missingView(view: View, id: Int): View? {
        Assertions.throwNpe("Missing required view with ID: ${view.resources.getResourceName(id)}")
        return null
    }

    /**
     * The render job is cancelled before super so it stops with the view. binding stays usable
     * after super because it is cleared only at the end.
     */
    override fun onDestroyView() {
        val viewModel = viewModel
        viewModel.renderJob?.cancel(null)
        viewModel.renderJob = null
        super.onDestroyView()
        (binding!!.toolsRecyclerView as RecyclerView).clearOnScrollListeners()
        // The fragment can outlive its view, so these references are dropped to release the
        // destroyed views.
        toolAdapter = null
        groupAdapter = null
        smoothScroller = null
        binding = null
    }

    /**
     * Queued on the renderer on every resume, not only the first, so it also runs after the screen
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        viewModel.renderer.queueEvent(ViewModelTask(viewModel, 10))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set on every view creation, before the adapters and collectors are created.
        viewModel.isPremium = false

        val callback = FiltersToolsAction(this, 1)
        val adapter = GroupListAdapter(callback)
        val context = requireContext()
        val groupRecyclerView = binding!!.groupRecyclerView as RecyclerView
        // The scroller keeps this adapter and recycler view. Until it is set, scrollToPosition
        // does not set a target.
        smoothScroller = ToolSmoothScroller(context, adapter, groupRecyclerView)
        groupAdapter = adapter

        val assetLoader = viewModel.assetLoader
        val previewBitmap = viewModel.previewBitmap
        val clickCallback = ToolClickCallback(this, 8)
        toolAdapter = ToolListAdapter(assetLoader, previewBitmap, clickCallback)

        contextHelper = ContextHelper(requireContext())

        (binding!!.groupRecyclerView as RecyclerView).adapter = groupAdapter
        (binding!!.groupRecyclerView as RecyclerView).itemAnimator = null

        (binding!!.toolsRecyclerView as RecyclerView).adapter = toolAdapter
        (binding!!.toolsRecyclerView as RecyclerView).itemAnimator = null
        (binding!!.toolsRecyclerView as RecyclerView).addOnScrollListener(scrollListener)

        // This layout has no brush button, so only the apply button gets a click action.
        AnimationFactory.setOnClick(binding!!.applyButton as ImageView, FiltersToolsAction(this, 0))

        (binding!!.seekBar as StartPointSeekBar).apply {
            setCategoryId(EditorCategory.FILTERS)
            // INVISIBLE keeps the seek bar's space in the layout while it is hidden.
            visibility = View.INVISIBLE
            setOnSeekBarChangeListener(TaggedCallbackAdapter(this@FiltersToolsFragment, 1))
        }

        (binding!!.previewButton as MaterialButton).setOnTouchListener(PreviewTouchListener(this, 13))

        // Both collectors start in the fragment's lifecycle scope and differ only by their last
        // index.
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, null, FiltersToolsFlowCoroutine(this, null, 0), 3)
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, null, FiltersToolsFlowCoroutine(this, null, 1), 3)
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return binding?.freeBanner as BottomFreeBanner?
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.toolsLayout as ConstraintLayout?
    }

    override fun getToolViewModel(): BaseToolViewModel {
        return viewModel
    }
}
