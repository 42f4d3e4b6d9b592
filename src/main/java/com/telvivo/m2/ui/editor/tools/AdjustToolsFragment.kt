package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

import com.telvivo.m2.databinding.FragmentAdjustToolsBinding
import unnamed.AdjustToolsClickHandler
import unnamed.AdjustToolsViewModel
import unnamed.BaseToolsFragment
import unnamed.ClassReflection
import unnamed.CoroutineLauncher
import unnamed.EditorSuspendLambdaAdjust
import unnamed.ErrorUtils
import unnamed.EventHandlerHolder
import unnamed.FactoryProducer
import unnamed.FragmentEntryPoint
import unnamed.ItemClickHandler
import unnamed.LazyFactory2
import unnamed.LazyMode
import unnamed.LifecycleScopes
import unnamed.PhotoEditorSessionListener
import unnamed.ProviderFunction
import unnamed.RangeUtils
import unnamed.StoreProducer
import unnamed.ToolCategory
import unnamed.ToolEntry2
import unnamed.ToolListAdapter3
import unnamed.ToolsClickHandlerTouch
import unnamed.ViewClickUtils
import unnamed.ViewFinder
import unnamed.ViewModelDelegate
import unnamed.ViewModelLazies

/**
 * Adjust tool screen: a list of tools sharing one StartPointSeekBar, which is reconfigured
 * whenever the selected tool changes.
 */
@FragmentEntryPoint
class AdjustToolsFragment : BaseToolsFragment() {

    var binding: FragmentAdjustToolsBinding? = null
    var adapter: ToolListAdapter3? = null
    /**
     * Built at construction. The owner lookup is wrapped with LazyMode.NONE, which is
     * unsynchronized, so it should be read only from the main thread, where the lifecycle methods
     * here run.
     */
    val viewModelLazy: ViewModelDelegate

    init {
        val ownerProducer = ProviderFunction(this, 1)
        val lazy = LazyFactory2.create(LazyMode.NONE, ProviderFunction(ownerProducer, 2))
        viewModelLazy = ViewModelLazies.create(
            this,
            ClassReflection.instance.getKClass(AdjustToolsViewModel::class.java),
            StoreProducer(lazy, 0),
            StoreProducer(lazy, 1),
            FactoryProducer(1, this, lazy)
        )
    }

    fun setupSeekBar(entry: ToolEntry2?) {
        if (entry == null) return
        val range = entry.range
        val toolType: EditorToolTypes = entry.toolType
        with(binding!!.adjustSeekBar as StartPointSeekBar) {
            setGradient(toolType)
            // Compared before toolId is overwritten. setValue can then tell reselecting the same
            // tool from switching to another one.
            val isSameTool = this.toolId == toolType
            this.toolId = toolType
            // -1 is a value no real percent takes, so the next change is not measured against the
            // previous tool's position.
            previousPercent = -1f
            val defaultValue = range.defaultValue
            // The range goes in before setValue so the value is placed within the new bounds, not
            // the old tool's.
            this.setRange(range.min, defaultValue, range.max)
            this.setAbsoluteDefValue(defaultValue)
            setValue(entry.value, isSameTool)
            setDefaultPercent(RangeUtils.defaultPercent(range))
            // Shown only after it is fully configured. A null entry returns early and leaves
            // visibility unchanged.
            this.visibility = View.VISIBLE
        }
    }

    fun getViewModel(): AdjustToolsViewModel = viewModelLazy.value as AdjustToolsViewModel

    override fun getToolIndex(): Int = toolPosition.toInt()

    override fun refreshTools() {}

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window binding is null and
     * this throws.
     */
    override fun getApplyButton(): ImageView = binding!!.adjustApplyButton as ImageView

    override fun getCloseButton(): ImageView = binding!!.adjustCloseButton as ImageView

    /**
     * Safe-call access, so this returns null once the view is destroyed instead of throwing.
     */
    override fun getConfigLayout(): ConstraintLayout? = binding?.adjustConfigLayout as ConstraintLayout?

    override fun getFreeBanner(): BottomFreeBanner? = binding?.adjustFreeBanner as BottomFreeBanner?

    override fun getEditorViewModel(): EventHandlerHolder = getViewModel()

    override fun getToolsLayout(): ConstraintLayout? = binding?.adjustToolsLayout as ConstraintLayout?

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_adjust_tools, container, false)
        // Tracks the view being looked up, so the error names the first missing view. If the seek
        // bar is absent, the message names adjustSeekBar.
        var id = R.id.adjustApplyButton
        val applyButton = ViewFinder.findChildViewById(R.id.adjustApplyButton, view) as ImageView?
        if (applyButton != null) {
            id = R.id.adjustCloseButton
            val closeButton = ViewFinder.findChildViewById(R.id.adjustCloseButton, view) as ImageView?
            if (closeButton != null) {
                id = R.id.adjustConfigLayout
                val configLayout = ViewFinder.findChildViewById(R.id.adjustConfigLayout, view) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.adjustFreeBanner
                    val freeBanner = ViewFinder.findChildViewById(R.id.adjustFreeBanner, view) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.adjustName
                        // The name and navigation views must exist, but the binding does not keep
                        // them.
                        if ((ViewFinder.findChildViewById(R.id.adjustName, view) as TextView?) != null) {
                            id = R.id.adjustNavigationLayout
                            if ((ViewFinder.findChildViewById(R.id.adjustNavigationLayout, view) as ConstraintLayout?) != null) {
                                id = R.id.adjustPreviewButton
                                val previewButton = ViewFinder.findChildViewById(R.id.adjustPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.adjustRedoButton
                                    val redoButton = ViewFinder.findChildViewById(R.id.adjustRedoButton, view) as MaterialButton?
                                    if (redoButton != null) {
                                        id = R.id.adjustSeekBar
                                        val seekBar = ViewFinder.findChildViewById(R.id.adjustSeekBar, view) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.adjustToolsLayout
                                            val toolsLayout = ViewFinder.findChildViewById(R.id.adjustToolsLayout,
                                                view) as ConstraintLayout?
                                            if (toolsLayout != null) {
                                                id = R.id.adjustToolsRecyclerView
                                                val toolsRecyclerView = ViewFinder.findChildViewById(R.id.adjustToolsRecyclerView,
                                                    view) as RecyclerView?
                                                if (toolsRecyclerView != null) {
                                                    id = R.id.adjustUndoButton
                                                    val undoButton = ViewFinder.findChildViewById(R.id.adjustUndoButton,
                                                        view) as MaterialButton?
                                                    if (undoButton != null) {
                                                        // The layout root must be a ConstraintLayout, or
                                                        // this cast throws.
                                                        val root = view as ConstraintLayout
                                                        binding = FragmentAdjustToolsBinding(root, applyButton, closeButton,
                                                            configLayout, freeBanner, previewButton, redoButton, seekBar,
                                                            toolsLayout, toolsRecyclerView, undoButton)
                                                        return root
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
        // Reached only when a lookup returned null.
        ErrorUtils.raise("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    /**
     * Drops the adapter, cancels and clears both jobs, and clears the previewing flag before
     * super. The binding is nulled last so teardown in super can still use the binding-backed
     * getters.
     */
    override fun onDestroyView() {
        adapter = null
        val viewModel = getViewModel()
        // The jobs are also set to null, so a view created later never finds a finished or
        // cancelled job from this one.
        viewModel.processJob?.cancel(null)
        viewModel.processJob = null
        viewModel.previewJob?.cancel(null)
        viewModel.previewJob = null
        val previewingState = viewModel.previewingState
        // Retries the compare-and-set until it succeeds, so the previewing flag ends up false even
        // if another writer changes it between the read and the write.
        do {
            val current = previewingState.value
        } while (!previewingState.compareAndSet(current, false))
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model can outlive this view, so a close started earlier would otherwise leave
        // isClosing set to true.
        getViewModel().isClosing = false
        adapter = ToolListAdapter3(ItemClickHandler(this, 0))
        (binding!!.adjustToolsRecyclerView as RecyclerView).adapter = adapter
        (binding!!.adjustToolsRecyclerView as RecyclerView).itemAnimator = null
        ViewClickUtils.setOnClick(binding!!.adjustApplyButton as ImageView, AdjustToolsClickHandler(this, 0))
        (binding!!.adjustSeekBar as StartPointSeekBar).apply {
            setCategoryId(ToolCategory.ADJUST)
            setOnSeekBarChangeListener(PhotoEditorSessionListener(this@AdjustToolsFragment))
            setOnSeekBarUpListener(PhotoEditorSessionListener(this@AdjustToolsFragment))
        }
        // Sets the seek bar up for the current selection. With no selection it stays as the layout
        // left it.
        setupSeekBar(getViewModel().selectedItem as ToolEntry2?)
        (binding!!.adjustPreviewButton as MaterialButton).setOnTouchListener(ToolsClickHandlerTouch(this, 0))
        ViewClickUtils.setOnClick(binding!!.adjustUndoButton as MaterialButton, AdjustToolsClickHandler(this, 1))
        ViewClickUtils.setOnClick(binding!!.adjustRedoButton as MaterialButton, AdjustToolsClickHandler(this, 2))
        // Runs in the fragment's lifecycle scope and is cancelled along with it.
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, null, EditorSuspendLambdaAdjust(this, null, 0), 3)
    }

}
