package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.os.Trace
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
import unnamed.AdjustToolFragmentBase
import unnamed.AsyncListAdapter
import unnamed.ClickUtils
import unnamed.CoroutineLauncher
import unnamed.EditorHelper
import unnamed.EditorToolSegment
import unnamed.EditorToolViewModel
import unnamed.Errors
import unnamed.FragmentEntryPoint
import com.telvivo.m2.databinding.FragmentHairColorToolsBinding
import unnamed.GroupListAdapter
import unnamed.HairColorFragmentActions
import unnamed.HairColorLoadTask
import unnamed.HairColorStateCollector
import unnamed.HairColorToolItem
import unnamed.HairColorToolsViewModel
import unnamed.ItemClickHandler
import unnamed.LifecycleScopes
import unnamed.RangeUtils
import unnamed.SeekBarListener
import unnamed.ToolCategory
import unnamed.ToolGroupModel
import unnamed.ToolListAdapter
import unnamed.ToolMode
import unnamed.ToolSmoothScroller
import unnamed.TraceNames
import unnamed.ViewLookup
import unnamed.ViewModelScopes
import unnamed.ViewTouchListener

/**
 * Hair colour tool screen: a list of colour groups, a list of tools, and a seek bar for the
 * current tool's value. Every `uiBinding!!` getter below is valid only between onCreateView and
 * onDestroyView.
 */
@FragmentEntryPoint
class HairColorToolsFragment :
    AdjustToolFragmentBase<HairColorToolItem, ToolGroupModel>() {

    @JvmField
    var toolsAdapter: ToolListAdapter? = null

    @JvmField
    var gestureScroller: ToolSmoothScroller? = null

    @JvmField
    var isFlagSet = false

    @JvmField
    var uiBinding: FragmentHairColorToolsBinding? = null

    @JvmField
    var editorHelper: EditorHelper? = null

    @JvmField
    var groupAdapter: GroupListAdapter? = null

    val viewModel: HairColorToolsViewModel by viewModels()

    override fun getGroupLayout(): FrameLayout? = uiBinding?.hairColorGroupLayout

    /**
     * Marks only the group whose index equals position as selected, then always scrolls to it. If
     * no group has that index, or it is already selected, the state is left as it is but the
     * scroll still runs.
     */
    override fun selectPosition(position: Int) {
        val flow = viewModel.toolsState
        val group = flow.value.groups.firstOrNull { it.index == position }
        if (group != null && !group.isSelected) {
            // Compare-and-set loop: if another writer changes toolsState between the read and the
            // write, compareAndSet fails and the selection is rebuilt from the newer state, so
            // that writer's change is kept.
            do {
                val currentState = flow.value
                val groups = currentState.groups.map { it.copy(isSelected = it.index == position) }
            } while (!flow.compareAndSet(currentState, currentState.copy(groups = groups)))
        }
        scrollToPosition(position)
    }

    override fun getItemKey(item: HairColorToolItem): Int {
        return item.id
    }

    override fun getToolsAdapter(): ToolListAdapter? = toolsAdapter

    override fun getGroupAdapter(): AsyncListAdapter? = groupAdapter

    override fun getToolRecyclerView(): RecyclerView =
        uiBinding!!.hairColorToolsRecyclerView

    /**
     * A null tool leaves the bar untouched. The range is set before the default and the value, so
     * both are placed within the new tool's range.
     */
    fun bindSeekBar(tool: EditorToolSegment?) {
        if (tool != null) {
            val range = tool.range
            val sliderBar = uiBinding!!.hairColorSeekBar
            // Clears the last value held by the bar before it is set up for this tool.
            sliderBar.lastValue = -1.0f
            val min = range.min
            val defaultValue = range.defaultValue
            sliderBar.setRange(min, defaultValue, range.max)
            sliderBar.setAbsoluteDefValue(defaultValue)
            sliderBar.setValue(tool.value, false)
            // The default position as a fraction of the range, as computed by RangeUtils from min,
            // default and max.
            sliderBar.setDefaultPercent(RangeUtils.defaultPercent(range))
        }
    }

    /**
     * gestureScroller is null before onViewCreated and after onDestroyView.
     */
    fun scrollToPosition(position: Int) {
        gestureScroller?.setTargetPosition(position)
        val layoutManager = uiBinding!!.hairColorGroupRecycleView.layoutManager
        layoutManager?.startSmoothScroll(gestureScroller)
    }

    override fun getApplyButton(): ImageView = uiBinding!!.hairColorApplyButton

    override fun getCloseButton(): ImageView = uiBinding!!.hairColorCloseButton

    override fun getConfigLayout(): ConstraintLayout? = uiBinding?.hairColorConfigLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hair_color_tools, container, false)
        // `id` always holds the view being looked up, so a failed lookup reports the first missing
        // view by resource name.
        var id = R.id.hairColorApplyButton
        val applyButton = ViewLookup.find(R.id.hairColorApplyButton, view) as ImageView?
        if (applyButton != null) {
            id = R.id.hairColorBrushButton
            val brushButton = ViewLookup.find(R.id.hairColorBrushButton, view) as MaterialButton?
            if (brushButton != null) {
                id = R.id.hairColorCloseButton
                val closeButton = ViewLookup.find(R.id.hairColorCloseButton, view) as ImageView?
                if (closeButton != null) {
                    id = R.id.hairColorConfigLayout
                    val configLayout = ViewLookup.find(R.id.hairColorConfigLayout, view) as ConstraintLayout?
                    if (configLayout != null) {
                        id = R.id.hairColorFreeBanner
                        val freeBanner = ViewLookup.find(R.id.hairColorFreeBanner, view) as BottomFreeBanner?
                        if (freeBanner != null) {
                            id = R.id.hairColorGroupLayout
                            val groupLayout = ViewLookup.find(R.id.hairColorGroupLayout, view) as FrameLayout?
                            if (groupLayout != null) {
                                id = R.id.hairColorGroupRecycleView
                                val groupRecyclerView =
                                    ViewLookup.find(R.id.hairColorGroupRecycleView, view) as RecyclerView?
                                if (groupRecyclerView != null) {
                                    id = R.id.hairColorName
                                    // The name and navigation views must exist, but they are not
                                    // kept in the binding.
                                    if ((ViewLookup.find(R.id.hairColorName, view) as TextView?) != null) {
                                        id = R.id.hairColorNavigationLayout
                                        if ((ViewLookup.find(R.id.hairColorNavigationLayout, view) as ConstraintLayout?) != null) {
                                            id = R.id.hairColorPreviewButton
                                            val previewButton =
                                                ViewLookup.find(R.id.hairColorPreviewButton, view) as MaterialButton?
                                            if (previewButton != null) {
                                                id = R.id.hairColorSeekBar
                                                val seekBar =
                                                    ViewLookup.find(R.id.hairColorSeekBar, view) as StartPointSeekBar?
                                                if (seekBar != null) {
                                                    id = R.id.hairColorToolsLayout
                                                    val toolsLayout =
                                                        ViewLookup.find(R.id.hairColorToolsLayout, view) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        id = R.id.hairColorToolsRecyclerView
                                                        val toolsRecyclerView =
                                                            ViewLookup.find(R.id.hairColorToolsRecyclerView, view) as RecyclerView?
                                                        if (toolsRecyclerView != null) {
                                                            uiBinding = FragmentHairColorToolsBinding(
                                                                view as ConstraintLayout, applyButton, brushButton,
                                                                closeButton, configLayout, freeBanner, groupLayout,
                                                                groupRecyclerView, previewButton, seekBar,
                                                                toolsLayout, toolsRecyclerView
                                                            )
                                                            val model = viewModel
                                                            val renderer = model.renderer
                                                            // Cleared before the renderer is set up for this
                                                            // view.
                                                            model.renderReady = false
                                                            val toolItems = model.toolItems
                                                            // Render setup only runs when there are tool items
                                                            // and render tools are enabled. Otherwise the view
                                                            // is returned without it.
                                                            if (toolItems.isNotEmpty() && model.renderToolsEnabled) {
                                                                Trace.beginSection(TraceNames.label("HairColorToolsViewModel.init.initRenderTools"))
                                                                // endSection is in finally, so an exception during
                                                                // setup still closes the trace section.
                                                                try {
                                                                    renderer.setup(
                                                                        model.imageStore.current().image.source,
                                                                        model.maskStore.load(model.imageKey)
                                                                    )
                                                                    val tool = model.currentTool()
                                                                    if (tool != null) {
                                                                        val item = toolItems[tool.toolKey]
                                                                        if (item != null) {
                                                                            val controller = model.renderController
                                                                            // Controller is prepared, reset, cleared and set to
                                                                            // ACTIVE before the renderer refreshes.
                                                                            controller.prepare()
                                                                            controller.reset()
                                                                            controller.clear()
                                                                            controller.setMode(ToolMode.ACTIVE)
                                                                            renderer.refresh()
                                                                            // The segment is applied only when the item's
                                                                            // segmentKey has one. The load below runs either
                                                                            // way.
                                                                            val segment = model.segments[item.segmentKey]
                                                                            if (segment != null) {
                                                                                model.applySegment(segment, item)
                                                                            }
                                                                            val value = tool.value
                                                                            // Cancels any earlier load before starting a new
                                                                            // one, so only the latest load stays in loadJob.
                                                                            model.loadJob?.cancel(null)
                                                                            model.loadJob = CoroutineLauncher.launch(
                                                                                ViewModelScopes.of(model), null, null,
                                                                                HairColorLoadTask(item, model, value, null), 3
                                                                            )
                                                                        }
                                                                    }
                                                                } finally {
                                                                    Trace.endSection()
                                                                }
                                                            }
                                                            return uiBinding!!.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The null return applies only if Errors.fail
        // returns.
        Errors.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun onDestroyView() {
        val model = viewModel
        // The load is cancelled and cleared before the view is torn down.
        model.loadJob?.cancel(null)
        model.loadJob = null
        super.onDestroyView()
        // Scroll listeners are cleared while uiBinding is still set. The nulling below drops
        // view-bound objects, because the fragment can outlive its view.
        uiBinding!!.hairColorToolsRecyclerView.clearOnScrollListeners()
        groupAdapter = null
        toolsAdapter = null
        gestureScroller = null
        uiBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listener = HairColorFragmentActions(this, 2)
        val adapter = ToolListAdapter(listener)
        val context = requireContext()
        val groupRecyclerView = uiBinding!!.hairColorGroupRecycleView
        // The scroller is built before the adapters are attached, so scrollToPosition has a target
        // once the view exists.
        gestureScroller = ToolSmoothScroller(context, adapter, groupRecyclerView)
        toolsAdapter = adapter
        val imageSource = viewModel.imageSource
        val imageUri = viewModel.imageUri
        val model = viewModel
        groupAdapter = GroupListAdapter(
            imageSource,
            imageUri,
            model::getCachedThumbnail,
            ItemClickHandler(this, 10)
        )

        uiBinding!!.hairColorGroupRecycleView.adapter = toolsAdapter
        uiBinding!!.hairColorGroupRecycleView.itemAnimator = null
        uiBinding!!.hairColorToolsRecyclerView.adapter = groupAdapter
        uiBinding!!.hairColorToolsRecyclerView.itemAnimator = null
        uiBinding!!.hairColorToolsRecyclerView.addOnScrollListener(scrollListener)
        ClickUtils.setOnClick(uiBinding!!.hairColorApplyButton, HairColorFragmentActions(this, 0))
        ClickUtils.setOnClick(uiBinding!!.hairColorBrushButton, HairColorFragmentActions(this, 1))

        val sliderBar = uiBinding!!.hairColorSeekBar
        sliderBar.setCategoryId(ToolCategory.HAIR_COLOR)
        // The bar starts hidden.
        sliderBar.visibility = View.INVISIBLE
        sliderBar.setOnSeekBarChangeListener(SeekBarListener(this, 9))

        // Runs after the listener is attached, so the bar reflects the current tool from the
        // start.
        bindSeekBar(viewModel.currentTool())

        uiBinding!!.hairColorPreviewButton.setOnTouchListener(ViewTouchListener(this, 15))
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, null, HairColorStateCollector(this, null, 0), 3)
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, null, HairColorStateCollector(this, null, 1), 3)
    }

    override fun getFreeBanner(): BottomFreeBanner? = uiBinding?.hairColorFreeBanner

    override fun getToolsLayout(): ConstraintLayout? = uiBinding?.hairColorToolsLayout

    override fun getEditorViewModel(): EditorToolViewModel = viewModel
}
