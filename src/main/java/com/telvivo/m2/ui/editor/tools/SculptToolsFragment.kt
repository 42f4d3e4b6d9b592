package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import kotlinx.coroutines.flow.update
import unnamed.BottomBarActions
import unnamed.BottomBarAnimFragment
import unnamed.ChildViewFinder
import unnamed.ClickListeners
import unnamed.ContextHelper
import unnamed.CoroutineBuilders
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.DeferredAssetTask
import unnamed.EditorCategory
import unnamed.EventHandlerHolder
import unnamed.FragmentScopes
import unnamed.ItemClickHandler
import unnamed.LayoutErrors
import unnamed.PreviewTouchListener
import unnamed.RangeMath
import unnamed.SculptSeekBarListener
import unnamed.SculptToolsBinding
import unnamed.SculptToolsClickHandler
import unnamed.SculptToolsViewModel
import unnamed.SculptUiState
import unnamed.StateErrors
import unnamed.SubscriptionsCallback
import unnamed.SubscriptionsNavigator
import unnamed.ToolEntryTask
import unnamed.ToolListAdapter
import unnamed.ToolSmoothScroller
import unnamed.ToolsCoroutineLambda
import unnamed.ToolsIdle
import unnamed.TypeTarget

@TypeTarget
class SculptToolsFragment :
    BottomBarAnimFragment() {

    private val viewModel: SculptToolsViewModel by viewModels()

    private var binding: SculptToolsBinding? = null

    private var groupAdapter: ToolListAdapter? = null

    private var toolsAdapter: ToolListAdapter? = null

    private var smoothScroller: ToolSmoothScroller? = null

    private var sculptHelper: ContextHelper? = null

    private var hasScrolledToSelected = false

    // BottomBarAnimFragment overrides
    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.sculptConfigLayout
    }
    override fun getGroupLayout(): FrameLayout? = binding?.sculptGroupLayout
    override fun getToolsLayout(): ConstraintLayout? = binding?.sculptToolsLayout
    /**
     * Unlike the nullable layout getters, these throw when binding is null, i.e. before
     * onCreateView or after onDestroyView.
     */
    override fun getApplyButton(): ImageView = binding!!.sculptApplyButton
    override fun getCloseButton(): ImageView = binding!!.sculptCloseButton
    override fun getFreeBanner(): BottomFreeBanner? {
        return binding?.sculptFreeBanner
    }

    override fun getToolViewModel(): EventHandlerHolder = viewModel

    override fun onBannerUpdate() {}

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sculpt_tools, container, false)
        val requiredIds = listOf(
            R.id.sculptApplyButton, R.id.sculptCloseButton,
            R.id.sculptConfigLayout, R.id.sculptFreeBanner,
            R.id.sculptGroupLayout, R.id.sculptGroupRecycleView,
            R.id.sculptName, R.id.sculptNavigationLayout,
            R.id.sculptPreviewButton, R.id.sculptRedoButton,
            R.id.sculptSeekBar, R.id.sculptToolPremiumIcon,
            R.id.sculptToolsLayout, R.id.sculptToolsRecyclerView,
            R.id.sculptUndoButton)

        // validate all views exist
        val missingViewId = requiredIds.find { ChildViewFinder.find<View>(it, view) == null }
        // The first absent ID is reported by resource name; returning null leaves binding unset,
        // so every later binding!! in this fragment would throw.
        if (missingViewId != null) {
            val viewName = view.resources.getResourceName(missingViewId)
            LayoutErrors.fail("Missing required view with ID: $viewName")
            return null
        }

        // The root cast requires the inflated layout's root to be a ConstraintLayout; any other
        // root type throws ClassCastException.
        binding = SculptToolsBinding(
            root = view as ConstraintLayout,
            sculptApplyButton = ChildViewFinder.find(R.id.sculptApplyButton, view),
            sculptCloseButton = ChildViewFinder.find(R.id.sculptCloseButton, view),
            sculptConfigLayout = ChildViewFinder.find(R.id.sculptConfigLayout, view),
            sculptFreeBanner = ChildViewFinder.find(R.id.sculptFreeBanner, view),
            sculptGroupLayout = ChildViewFinder.find(R.id.sculptGroupLayout, view),
            sculptGroupRecycleView = ChildViewFinder.find(R.id.sculptGroupRecycleView, view),
            sculptPreviewButton = ChildViewFinder.find(R.id.sculptPreviewButton, view),
            sculptRedoButton = ChildViewFinder.find(R.id.sculptRedoButton, view),
            sculptSeekBar = ChildViewFinder.find(R.id.sculptSeekBar, view),
            sculptToolPremiumIcon = ChildViewFinder.find(R.id.sculptToolPremiumIcon, view),
            sculptToolsLayout = ChildViewFinder.find(R.id.sculptToolsLayout, view),
            sculptToolsRecyclerView = ChildViewFinder.find(R.id.sculptToolsRecyclerView, view),
            sculptUndoButton = ChildViewFinder.find(R.id.sculptUndoButton, view))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters are detached from the recyclers before the adapter fields and binding are
        // dropped, so neither recycler keeps a reference to the released adapters.
        binding!!.sculptGroupRecycleView.adapter = null
        binding!!.sculptToolsRecyclerView.adapter = null
        groupAdapter = null
        smoothScroller = null
        toolsAdapter = null
        sculptHelper = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(receiver = viewModel) vm@{
            // Reset every time a view is created, so initialization runs again for the new view.
            isInitialized = false
            with(receiver = editorState) editor@{
                // Restoring the saved tool and wiring gestures needs a loaded bitmap and image
                // view; without them setup continues with only the bars.
                if (bitmapState != null && imageView != null) {
                    val selectedGroup = uiStateFlow.value.groups.find { it.selected }
                    if (selectedGroup != null) {
                        with(receiver = getCurrentState()) {
                            val entry = savedEntry
                            if (entry != null) {
                                val toolId = entry.tool
                                // The tool entry task runs on the main dispatcher, and the asset
                                // task for the selected group uses the scope's default context.
                                // Both run only when a saved entry exists.
                                CoroutineBuilders.launch(CoroutineScopes.scopeOf(viewModel = this@vm),
                                    layoutProvider.getMain(),
                                    ToolEntryTask(this@vm, toolId, null, 22), 2)

                                CoroutineBuilders.launch(CoroutineScopes.scopeOf(viewModel = this@vm),
                                    null,
                                    DeferredAssetTask(this@vm, selectedGroup, null, 3), 3)
                            }
                        }
                    }
                    val imageViewHolder = imageView!!
                    // A missing touch view returns early and skips all the adapter and listener
                    // setup below.
                    val imageViewGestures = imageViewHolder.touchView ?: run {
                        StateErrors.fail("Required value was null.")
                        return
                    }
                    imageViewGestures.setOnTouchListener(lazyRunner.value)
                }
            }
        }

        // The smooth scroller needs the group adapter, so it is created inside also.
        groupAdapter = ToolListAdapter(eventHandler = SculptToolsClickHandler(this, 0)).also {
            smoothScroller = ToolSmoothScroller(requireContext(), it,
                binding!!.sculptGroupRecycleView)
        }
        sculptHelper = ContextHelper(requireContext())
        toolsAdapter = ToolListAdapter(eventHandler = ItemClickHandler(this, 17))

        // assign adapters to recyclers with animations disabled
        with(receiver = binding!!) {
            sculptGroupRecycleView.adapter = groupAdapter
            // A null itemAnimator disables change animations on list updates.
            sculptGroupRecycleView.itemAnimator = null
            sculptToolsRecyclerView.adapter = toolsAdapter
            sculptToolsRecyclerView.itemAnimator = null
            ClickListeners.setOnClick(sculptApplyButton,
                SculptToolsClickHandler(this@SculptToolsFragment, 1))
            with(receiver = sculptSeekBar) {
                // Hidden until updateUi receives seekBarVisible.
                visibility = View.INVISIBLE
                setCategoryId(EditorCategory.SCULPT)
                setOnSeekBarChangeListener(
                    listener = SculptSeekBarListener(this@SculptToolsFragment))
                setOnSeekBarUpListener(
                    listener = SculptSeekBarListener(this@SculptToolsFragment))
            }

            sculptPreviewButton.setOnTouchListener(
                PreviewTouchListener(this@SculptToolsFragment, 24))

            ClickListeners.setOnClick(sculptUndoButton,
                SculptToolsClickHandler(this@SculptToolsFragment, 2))
            ClickListeners.setOnClick(sculptRedoButton,
                SculptToolsClickHandler(this@SculptToolsFragment, 3))
        }

        CoroutineLauncher.launch(scope = FragmentScopes.lifecycleScopeOf(this), null, null, ToolsCoroutineLambda(
            toolsFragment = this@SculptToolsFragment, context = null, 5), 3)

    }

    suspend fun updateUi(availGroups: SculptUiState) {
        with(receiver = availGroups) {
            if (!applyRequested) {
                // While shopData is present, the subscriptions screen opens and the filter state
                // is set back to ToolsIdle. The rest of the UI update is skipped.
                if (shopData != null) {
                    val activity = requireActivity()
                    SubscriptionsNavigator.open(activity, shopData!!,
                        SubscriptionsCallback(this@SculptToolsFragment, 8))

                    viewModel.filterStateFlow.update { ToolsIdle }
                } else {
                    groupAdapter?.submitList(groups)
                    // The scroll to the selected group happens once per fragment instance, on the
                    // first non-empty group list.
                    if (!hasScrolledToSelected && groups.isNotEmpty()) {
                        hasScrolledToSelected = true

                        val index = groups.indexOfFirst { it.selected }
                        // Index 0 needs no scroll, and -1 (no group selected) is dropped. If the
                        // selected group is at index 4, the list scrolls to position 4.
                        val index2 = index.takeIf { it > 0 }

                        if (index2 != null) {
                            smoothScroller?.setTargetPosition(index2)
                            val smootchScroller = binding!!.sculptGroupRecycleView.layoutManager
                            smootchScroller?.startSmoothScroll(smoothScroller)
                        }
                    }

                    toolsAdapter?.submitList(tools)
                    // The preview button's enabled and clickable flags both follow previewEnabled.
                    binding!!.sculptPreviewButton.isEnabled = previewEnabled
                    binding!!.sculptPreviewButton.isClickable = previewEnabled
                    binding!!.sculptSeekBar.visibility = if (seekBarVisible) {
                        View.VISIBLE
                    }
                    else {
                        View.INVISIBLE
                    }

                    // This runs only when a tool is selected; otherwise the seek bar keeps its
                    // previous configuration.
                    if (updateSeekBar) {
                        selectedTool?.let {
                            val range = it.range
                            val seekBar = binding!!.sculptSeekBar
                            // lastValue is reset to -1 before the seek bar is reconfigured. The
                            // progress is set after the range, so it is placed against the new
                            // bounds.
                            seekBar.lastValue = -1.0f
                            val defaultValue = range.defaultValue.toDouble()
                            seekBar.setRange(range.min, defaultValue, range.max)
                            seekBar.setAbsoluteDefValue(defaultValue)
                            seekBar.setProgressValue(it.progress, false)
                            seekBar.setDefaultPercent(RangeMath.defaultPercent(range))
                            seekBar.setToolId(it.toolId)
                        }
                    }
                    if (configPinned) {
                        this@SculptToolsFragment.pinLayout(binding!!.sculptConfigLayout)
                    }
                    else {
                        BottomBarActions.fadeInLayout(
                            this@SculptToolsFragment, binding!!.sculptConfigLayout)
                    }

                    if (hintVisible) {
                        hint?.let {
                            getViewModel().showHint(it)
                        }
                    }

                    binding!!.sculptToolPremiumIcon.visibility = if (premiumIconVisible) {
                        View.VISIBLE
                    }
                    else {
                        View.INVISIBLE
                    }
                    binding!!.sculptUndoButton.isEnabled = undoEnabled
                    // Undo and redo stay clickable even when disabled; only isEnabled reflects
                    // undoEnabled and redoEnabled.
                    binding!!.sculptUndoButton.isClickable = true
                    binding!!.sculptRedoButton.isEnabled = redoEnabled
                    binding!!.sculptRedoButton.isClickable = true

                    if (overlayVisible) {
                        getViewModel().showOverlay()
                    }
                    else {
                        getViewModel().hideOverlay()
                    }

                }

            }
            else {
                // On an apply request, a preview request is applied with the layout cleared if one
                // can be built. Otherwise the defaults are applied.
                val request = viewModel.buildPreviewRequest()
                if (request != null) {
                    this@SculptToolsFragment.apply(clearLayout = true,
                        previewRequest = request)
                }
                else {
                    // toolType 2 is used when the tool session holds items, and 3 when it is
                    // empty.
                    when (viewModel.toolSession.getState().items.value.isNotEmpty()) {
                        true -> {
                            BottomBarActions.applyDefaults(
                                this@SculptToolsFragment, toolType = 2)
                        }

                        else -> {
                            BottomBarActions.applyDefaults(
                                this@SculptToolsFragment, toolType = 3)
                        }

                    }
                }
            }
        }
    }
}
