package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

import java.util.Objects

import kotlin.Lazy

import unnamed.ApplicationUtils
import unnamed.Assertions
import unnamed.BufferUtils2
import unnamed.ContextHelper
import unnamed.CoroutineLauncher
import unnamed.DefaultValue
import unnamed.DefaultValues
import unnamed.Failures
import unnamed.ItemClickHandler
import unnamed.ItemSelectionHandler
import unnamed.Lazies
import unnamed.LazyMode
import unnamed.LazyOwnerProducer
import unnamed.OwnerProducer
import unnamed.RetouchFactoryProducer
import unnamed.RetouchOpacityListener
import unnamed.RetouchScrollListener
import unnamed.RetouchState
import unnamed.RetouchToolsAction
import unnamed.RetouchToolsBinding
import unnamed.RetouchToolsJob
import unnamed.RetouchToolsViewModel
import unnamed.ScopeProvider
import unnamed.ToolCategory
import unnamed.ToolFragment
import unnamed.ToolType
import unnamed.ToolViewModel
import unnamed.ToolsAdapter
import unnamed.TypeTarget
import unnamed.ViewFinder
import unnamed.ViewModelDelegate
import unnamed.ViewModelLazies

@TypeTarget
class RetouchToolsFragment : ToolFragment() {
    @JvmField
    var banner: BottomFreeBanner? = null
    @JvmField
    var binding: RetouchToolsBinding? = null
    @JvmField
    var retouchState: RetouchState? = null
    @JvmField
    var contextHelper: ContextHelper? = null
    @JvmField
    var toolsAdapter: ToolsAdapter? = null
    @JvmField
    val viewModelDelegate: ViewModelDelegate
    @JvmField
    var defaultValue: DefaultValue

    init {
        val factoryProducer = RetouchFactoryProducer(this, 2)
        val ownerProducer = OwnerProducer(this, 11)
        val owner: Lazy<*> = Lazies.create(LazyMode.NONE, OwnerProducer(ownerProducer, 12))
        viewModelDelegate = ViewModelLazies.create(
            this,
            RetouchToolsViewModel::class,
            LazyOwnerProducer(owner, 14),
            LazyOwnerProducer(owner, 15),
            factoryProducer
        )
        // Kept alongside the view model delegate. The view model itself is created lazily on first
        // getViewModel call.
        defaultValue = DefaultValues
    }

    fun getViewModel(): RetouchToolsViewModel {
        return viewModelDelegate.value as RetouchToolsViewModel
    }

    /**
     * Uses !!, so this is valid only between onCreateView and onDestroyView. Outside that window
     * it throws.
     */
    override fun getApplyButton(): ImageView {
        return binding!!.applyButton as ImageView
    }

    override fun getCloseButton(): ImageView {
        return binding!!.closeButton as ImageView
    }

    /**
     * Null-safe, unlike the button getters, so it returns null once the view is destroyed.
     */
    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.configLayout as ConstraintLayout?
    }

    override fun updateUi() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_retouch_tools, container, false)
        // Holds the id of the view being looked up, reported if it is missing.
        var id = R.id.retouchApplyButton
        // Views are looked up in a fixed order, and id is moved forward just before each lookup.
        // That keeps the reported id matched to the lookup that failed.
        val applyButton = ViewFinder.findChildViewById(R.id.retouchApplyButton, root) as ImageView?
        if (applyButton != null) {
            id = R.id.retouchCloseButton
            val closeButton = ViewFinder.findChildViewById(R.id.retouchCloseButton, root) as ImageView?
            if (closeButton != null) {
                id = R.id.retouchConfigLayout
                val configLayout = ViewFinder.findChildViewById(R.id.retouchConfigLayout, root) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.retouchFreeBanner
                    val freeBanner = ViewFinder.findChildViewById(R.id.retouchFreeBanner, root) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.retouchName
                        // The name and navigation views are only required to exist. They are not
                        // kept in the binding.
                        if ((ViewFinder.findChildViewById(R.id.retouchName, root) as TextView?) != null) {
                            id = R.id.retouchNavigationLayout
                            if ((ViewFinder.findChildViewById(R.id.retouchNavigationLayout, root) as ConstraintLayout?) != null) {
                                id = R.id.retouchPreviewButton
                                val previewButton = ViewFinder.findChildViewById(R.id.retouchPreviewButton, root) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.retouchRedoButton
                                    val redoButton = ViewFinder.findChildViewById(R.id.retouchRedoButton, root) as MaterialButton?
                                    if (redoButton != null) {
                                        id = R.id.retouchSeekBar
                                        val seekBar = ViewFinder.findChildViewById(R.id.retouchSeekBar, root) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.retouchToolsLayout
                                            val toolsLayout = ViewFinder.findChildViewById(R.id.retouchToolsLayout, root) as ConstraintLayout?
                                            if (toolsLayout != null) {
                                                id = R.id.retouchToolsRecyclerView
                                                val recyclerView = ViewFinder.findChildViewById(R.id.retouchToolsRecyclerView, root) as RecyclerView?
                                                if (recyclerView != null) {
                                                    id = R.id.retouchUndoButton
                                                    val undoButton = ViewFinder.findChildViewById(R.id.retouchUndoButton, root) as MaterialButton?
                                                    if (undoButton != null) {
                                                        // The inflated root is cast to ConstraintLayout, so
                                                        // the layout's top-level element must be one.
                                                        val layout_main = root as ConstraintLayout
                                                        val binding = RetouchToolsBinding()
                                                        binding.root = layout_main
                                                        binding.applyButton = applyButton
                                                        binding.closeButton = closeButton
                                                        binding.configLayout = configLayout
                                                        binding.previewButton = previewButton
                                                        binding.redoButton = redoButton
                                                        binding.seekBar = seekBar
                                                        binding.toolsLayout = toolsLayout
                                                        binding.recyclerView = recyclerView
                                                        binding.undoButton = undoButton

                                                        // The binding and banner are set only once every
                                                        // required view is found. A failed inflate leaves
                                                        // both as they were.
                                                        this.binding = binding
                                                        banner = freeBanner
                                                        return layout_main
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
        // Reached only when a lookup returns null, so id names the first missing view in lookup
        // order and the later ones are never checked.
        Failures.fail("Missing required view with ID: " + root.resources.getResourceName(id))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every reference tied to the destroyed view. Any later binding!! access then
        // throws.
        contextHelper = null
        toolsAdapter = null
        banner = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val loadingState = getViewModel().loadingState

        // Clears the loading flag atomically.
        var current: Any?
        do {
            current = loadingState.value
        } while (!loadingState.compareAndSet(current, java.lang.Boolean.FALSE))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getViewModel()
        val maskCache = viewModel.maskCache

        val traceName = BufferUtils2.traceName("RetouchToolsViewModel.init")
        Trace.beginSection(traceName)
        try {
            // Reset before setup. It stays false even when setup below is skipped.
            viewModel.started = false

            val filterState = viewModel.filterState.value
            val toolsConfig = viewModel.featureFlags.enabledFlow().value

            // The renderer is set up only when the tool is not locked and a tool entry already
            // exists. Otherwise it stays untouched and the brush is not selected.
            if (!ApplicationUtils.isLocked(filterState, toolsConfig)) {
                val retoucherRenderer = viewModel.retouchRenderer
                val toolEntry = viewModel.toolItemsFlow.state.value

                if (toolEntry != null) {
                    // Setup comes before setTool and setCategory, which act on the renderer and
                    // cache it configures.
                    retoucherRenderer.setup(toolEntry, viewModel.defaultOpacity, maskCache, viewModel.retouchConfig)
                    retoucherRenderer.setTool(ToolType.BRUSH)
                    maskCache.setCategory(viewModel.toolCategory, true)
                }
            }
        } finally {
            // Runs even if setup throws, so every beginSection is paired with an endSection.
            Trace.endSection()
        }

        contextHelper = ContextHelper(Objects.requireNonNull(requireContext()))

        // The adapter is created after the renderer step, and the recycler view gets it before any
        // listener or job is attached.
        toolsAdapter = ToolsAdapter(ItemSelectionHandler(this, 16))

        (binding!!.recyclerView as RecyclerView).adapter = toolsAdapter

        (binding!!.recyclerView as RecyclerView).itemAnimator = null

        Assertions.setOnClick(
            binding!!.applyButton as ImageView,
                RetouchToolsAction(this, 1)
        )

        val startPointSeekBar = binding!!.seekBar as StartPointSeekBar
        startPointSeekBar.setCategoryId(ToolCategory.RETOUCH)
        // The opacity bar starts hidden. Nothing here shows it again.
        startPointSeekBar.visibility = View.INVISIBLE

        val listener = RetouchOpacityListener(this)
        startPointSeekBar.setOnSeekBarChangeListener(listener)

        // A separate listener instance of the same type handles the release event.
        val seekbarUpListener = RetouchOpacityListener(this)
        startPointSeekBar.setOnSeekBarUpListener(seekbarUpListener)

        val interruptButton = binding!!.previewButton as MaterialButton
        interruptButton.setOnTouchListener(ItemClickHandler(this, 23))

        val undoButton = binding!!.undoButton
        Assertions.setOnClick(undoButton as MaterialButton, RetouchToolsAction(this, 2))

        val redoButton = binding!!.redoButton
        Assertions.setOnClick(redoButton as MaterialButton, RetouchToolsAction(this, 3))

        val lifecycleScope1 = ScopeProvider.lifecycleScope(this)
        // Three jobs are launched in the lifecycle scope, each told apart by its index: 0, 1 and
        // 2.
        CoroutineLauncher.launch(lifecycleScope1, null, null, RetouchToolsJob(this, null, 0), 3)

        val scope = ScopeProvider.lifecycleScope(this)
        CoroutineLauncher.launch(scope, null, null, RetouchToolsJob(this, null, 1), 3)

        val u1 = binding
        (u1!!.recyclerView as RecyclerView).clearOnScrollListeners()

        val u2 = binding
        val scrollListener = RetouchScrollListener(this)
        (u2!!.recyclerView as RecyclerView).addOnScrollListener(scrollListener)

        val scope1 = ScopeProvider.lifecycleScope(this)
        CoroutineLauncher.launch(scope1, null, null, RetouchToolsJob(this, null, 2), 3)
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return banner
    }

    override fun getToolCode(): Int {
        return toolNumber.toInt()
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.toolsLayout as ConstraintLayout?
    }

    override fun getToolViewModel(): ToolViewModel {
        return getViewModel()
    }
}
