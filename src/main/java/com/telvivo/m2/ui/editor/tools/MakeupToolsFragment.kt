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
import unnamed.AssetLoader2
import unnamed.BeautifyTool
import unnamed.ClickBinding
import unnamed.CoroutineLaunchers
import unnamed.DurationLevel
import unnamed.EditorPanelBinding
import unnamed.ErrorHelper
import unnamed.FragmentCallbacks
import unnamed.ImageSizes
import unnamed.InjectedFragment
import unnamed.LifecycleScopes
import unnamed.MakeupToolsActions
import unnamed.MakeupToolsCollectors
import unnamed.MakeupToolsViewModel
import unnamed.RangeMath
import unnamed.SeekBarListeners
import unnamed.ToolHost
import unnamed.ToolListAdapter
import unnamed.ToolListAdapter3
import unnamed.ToolSmoothScroller
import unnamed.ToolsFragmentBase
import unnamed.TouchListeners
import unnamed.ViewLookup
import unnamed.ViewModelActions

/**
 * Makeup tools panel. It lists tools and brush groups, drives the value slider for the selected
 * tool and opens the brush.
 */
@InjectedFragment
class MakeupToolsFragment : ToolsFragmentBase() {

    val viewModel: MakeupToolsViewModel by viewModels()

    /**
     * This and the fields below are view-scoped. They are set in onCreateView or onViewCreated and
     * nulled in onDestroyView, so a rebuilt view never reuses adapters or loaders tied to the old
     * one.
     */
    @JvmField
    var binding: EditorPanelBinding? = null
    @JvmField
    var loader: AssetLoader2? = null
    @JvmField
    var fastLoader: AssetLoader2? = null
    @JvmField
    var groupAdapter: ToolListAdapter? = null
    @JvmField
    var brushAdapter: ToolListAdapter3? = null
    @JvmField
    var toolsTouchHelper: ToolSmoothScroller? = null
    @JvmField
    var selectionPending: Boolean = false

    override fun getToolHost(): ToolHost {
        return viewModel
    }

    override fun getApplyButton(): FrameLayout? {
        return binding?.groupLayout
    }

    override fun getPreviewImage(): ImageView {
        return binding!!.applyButton
    }

    override fun getCloseImage(): ImageView {
        return binding!!.closeButton
    }

    override fun getContainerLayout(): ConstraintLayout? {
        return binding?.configLayout
    }

    override fun getBannerView(): BottomFreeBanner? {
        return binding?.freeBanner
    }

    override fun getSecondaryList(): ConstraintLayout? {
        return binding?.toolsLayout
    }

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_makeup_tools, parent, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.makeupApplyButton
        // Each lookup sets missingId before it runs, so the failure message names the first absent
        // view in this order.
        val applyButton = ViewLookup.findChild(R.id.makeupApplyButton, view) as ImageView?
        if (applyButton != null) {
            missingId = R.id.makeupBrushButton
            val brushButton = ViewLookup.findChild(R.id.makeupBrushButton, view) as MaterialButton?
            if (brushButton != null) {
                missingId = R.id.makeupCloseButton
                val closeButton = ViewLookup.findChild(R.id.makeupCloseButton, view) as ImageView?
                if (closeButton != null) {
                    missingId = R.id.makeupConfigLayout
                    val configLayout = ViewLookup.findChild(R.id.makeupConfigLayout, view) as ConstraintLayout?
                    if (configLayout != null) {
                        missingId = R.id.makeupFreeBanner
                        val freeBanner = ViewLookup.findChild(R.id.makeupFreeBanner, view) as BottomFreeBanner?
                        if (freeBanner != null) {
                            missingId = R.id.makeupGroupLayout
                            val groupLayout = ViewLookup.findChild(R.id.makeupGroupLayout, view) as FrameLayout?
                            if (groupLayout != null) {
                                missingId = R.id.makeupGroupRecycleView
                                val groupRecyclerView =
                                    ViewLookup.findChild(R.id.makeupGroupRecycleView, view) as RecyclerView?
                                if (groupRecyclerView != null) {
                                    missingId = R.id.makeupName
                                    // The name and navigation views are only checked for presence
                                    // and are not kept in the binding.
                                    if ((ViewLookup.findChild(R.id.makeupName, view) as TextView?) != null) {
                                        missingId = R.id.makeupNavigationLayout
                                        if ((ViewLookup.findChild(R.id.makeupNavigationLayout, view) as ConstraintLayout?) != null) {
                                            missingId = R.id.makeupPreviewButton
                                            val previewButton =
                                                ViewLookup.findChild(R.id.makeupPreviewButton, view) as MaterialButton?
                                            if (previewButton != null) {
                                                missingId = R.id.makeupSeekBar
                                                val seekBar =
                                                    ViewLookup.findChild(R.id.makeupSeekBar, view) as StartPointSeekBar?
                                                if (seekBar != null) {
                                                    missingId = R.id.makeupToolsLayout
                                                    val toolsLayout =
                                                        ViewLookup.findChild(R.id.makeupToolsLayout, view) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        missingId = R.id.makeupToolsRecyclerView
                                                        val toolsRecyclerView =
                                                            ViewLookup.findChild(R.id.makeupToolsRecyclerView, view) as RecyclerView?
                                                        if (toolsRecyclerView != null) {
                                                            // The layout root must be a ConstraintLayout,
                                                            // otherwise this cast throws.
                                                            this.binding = EditorPanelBinding(
                                                                view as ConstraintLayout, applyButton, brushButton,
                                                                closeButton, configLayout, freeBanner, groupLayout,
                                                                groupRecyclerView, previewButton, seekBar,
                                                                toolsLayout, toolsRecyclerView
                                                            )
                                                            val toolsViewModel = viewModel
                                                            // A new view always starts with no pending apply,
                                                            // even if the view model kept one from the previous
                                                            // view.
                                                            toolsViewModel.pendingApply = false
                                                            // When tools were already applied, the active tool
                                                            // is selected again so the rebuilt panel shows it.
                                                            // With no active tool, nothing is selected.
                                                            if (!toolsViewModel.appliedTools.isEmpty()) {
                                                                val selectTool = ViewModelActions(toolsViewModel, 5)
                                                                val activeTool =
                                                                    toolsViewModel.session.currentState().activeTool
                                                                if (activeTool != null) {
                                                                    selectTool.invoke(activeTool.toolType)
                                                                }
                                                            }
                                                            return binding!!.root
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
        // getResourceName throws for an unknown id. If fail returns, the fragment gets no view.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // super runs while these fields are still set, so base-class teardown can still use them.
        super.onDestroyView()
        loader = null
        fastLoader = null
        groupAdapter = null
        toolsTouchHelper = null
        brushAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        // Android calls this only after onCreateView returned a non-null view, so binding is set
        // for every !! below.
        super.onViewCreated(view, state)
        val context = requireContext()
        val tools = viewModel.toolItems
        val info = viewModel.imageUri
        val toolsViewModel = viewModel
        // The tool list and image uri are read once here and kept by the adapter for this view's
        // lifetime.
        val groupAdapter: ToolListAdapter = ToolListAdapter(
            tools,
            info,
            toolsViewModel::getCachedThumbnail,
            FragmentCallbacks(this, 13),
            0.toByte()
        )
        val brushAdapter: ToolListAdapter3 = ToolListAdapter3(
            MakeupToolsActions(this, 2)
        )
        // The scroller works on groupRecyclerView, which shows brushAdapter, not the tools list.
        val brushTouchHelper: ToolSmoothScroller =
            ToolSmoothScroller(context, brushAdapter, binding!!.groupRecyclerView)
        this.groupAdapter = groupAdapter
        this.brushAdapter = brushAdapter
        toolsTouchHelper = brushTouchHelper
        val loader = AssetLoader2(context)
        this.loader = loader
        this.fastLoader = AssetLoader2(context, ImageSizes.FAST)
        // The tools list gets groupAdapter, while the group list gets brushAdapter.
        binding!!.toolsRecyclerView.adapter = groupAdapter
        // Item animators are removed so item updates redraw in place without change animations.
        binding!!.toolsRecyclerView.itemAnimator = null
        binding!!.groupRecyclerView.adapter = brushAdapter
        binding!!.groupRecyclerView.itemAnimator = null

        ClickBinding.onClickDelayed(binding!!.applyButton, DurationLevel.LONG, MakeupToolsActions(this, 0))
        val seekBar = binding!!.seekBar
        // The slider starts hidden. applyToolConfig sets its range and value but never its
        // visibility.
        seekBar.visibility = View.INVISIBLE
        seekBar.setOnSeekBarChangeListener(SeekBarListeners(this, 20))

        // With no selected tool, the slider keeps the values it was inflated with.
        applyToolConfig(viewModel.getSelectedTool())
        binding!!.previewButton.setOnTouchListener(TouchListeners(this, 20))

        ClickBinding.onClick(binding!!.brushButton, MakeupToolsActions(this, 1))
        // Both collectors run in the scope that LifecycleScopes.of returns for this fragment. They
        // differ only by index.
        CoroutineLaunchers.launch(LifecycleScopes.of(this), null, null, MakeupToolsCollectors(this, null, 0), 3)
        CoroutineLaunchers.launch(LifecycleScopes.of(this), null, null, MakeupToolsCollectors(this, null, 1), 3)
    }

    /**
     * Loads a tool's range and current value into the slider. A null config leaves the slider
     * untouched.
     */
    fun applyToolConfig(config: BeautifyTool?) {
        if (config == null) {
            return
        }
        val range = config.range
        val slider: StartPointSeekBar = binding!!.seekBar
        slider.progressOffset = -1f
        val defaultValue = range.defaultValue
        // The range is set before the value, so the value is placed within this tool's bounds
        // rather than the previous tool's.
        slider.setRange(range.min, defaultValue, range.max)
        slider.setAbsoluteDefValue(defaultValue)
        slider.setValue(config.value, false)
        // The default's position is passed as a percent that RangeMath derives from the whole
        // range.
        slider.setDefaultPercent(RangeMath.defaultPercent(range))
    }
}
