package com.telvivo.m2.ui.editor.tools

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import com.google.android.material.button.MaterialButton
import unnamed.ActiveState
import unnamed.ApplyResultTask
import unnamed.Assertions
import unnamed.BaseToolFragmentBase
import unnamed.ContextHelper
import unnamed.CoroutineBuilders
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.EditorState
import unnamed.Errors
import unnamed.EventHandlerHolder
import unnamed.ExitAnimatorsList
import unnamed.FaceDataTask
import unnamed.FixToolsClickHandler
import unnamed.FixToolsClickListener
import unnamed.FixToolsCollector
import unnamed.FixToolsViewModel
import unnamed.GenericViewBinding
import unnamed.LifecycleScopes
import unnamed.PausedState
import unnamed.ReadyForApply
import unnamed.ScreenEntryPoint
import unnamed.ToolCategory
import unnamed.ToolHostLegacy
import unnamed.ToolListAdapter3
import unnamed.ViewBinder
import unnamed.ViewExtensions
import unnamed.VisibilityAnimatorListener

/**
 * Tool screen that binds its views in onCreateView and drops them in onDestroyView. Accessors that
 * use binding!! work only between those two calls. The nullable accessors return null outside that
 * window instead of throwing.
 */
@ScreenEntryPoint
class FixToolsFragment : BaseToolFragmentBase() {
    val viewModel: FixToolsViewModel by viewModels()

    var binding: GenericViewBinding? = null
    var previewLoader: ContextHelper? = null
    var toolAdapter: ToolListAdapter3? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // id always holds the view being looked up, so the error at the end names the view that
        // was missing. Lookups run one after another and stop at the first null.
        val view = inflater.inflate(R.layout.fragment_fix_tools, container, false)
        var id = R.id.fixApplyButton
        val applyButton = ViewBinder.findChildViewById(R.id.fixApplyButton, view) as ImageView?
        if (applyButton != null) {
            id = R.id.fixCloseButton
            val closeButton = ViewBinder.findChildViewById(R.id.fixCloseButton, view) as ImageView?
            if (closeButton != null) {
                id = R.id.fixConfigLayout
                val configLayout = ViewBinder.findChildViewById(R.id.fixConfigLayout, view) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.fixFreeBanner
                    val freeBanner = ViewBinder.findChildViewById(R.id.fixFreeBanner, view) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.fixName
                        // fixName and fixNavigationLayout must exist in the layout but are not
                        // kept in the binding.
                        if (ViewBinder.findChildViewById(R.id.fixName, view) as TextView? != null) {
                            id = R.id.fixNavigationLayout
                            if (ViewBinder.findChildViewById(R.id.fixNavigationLayout, view) as ConstraintLayout? != null) {
                                id = R.id.fixNoItemDetectedLayout
                                val noItemLayout =
                                    ViewBinder.findChildViewById(R.id.fixNoItemDetectedLayout, view) as FrameLayout?
                                if (noItemLayout != null) {
                                    id = R.id.fixNoItemDetectedText
                                    val noItemText =
                                        ViewBinder.findChildViewById(R.id.fixNoItemDetectedText, view) as TextView?
                                    if (noItemText != null) {
                                        id = R.id.fixPreviewButton
                                        val previewButton =
                                            ViewBinder.findChildViewById(R.id.fixPreviewButton, view) as MaterialButton?
                                        if (previewButton != null) {
                                            id = R.id.fixRedoButton
                                            val redoButton =
                                                ViewBinder.findChildViewById(R.id.fixRedoButton, view) as MaterialButton?
                                            if (redoButton != null) {
                                                id = R.id.fixToolPremiumIcon
                                                val premiumIcon =
                                                    ViewBinder.findChildViewById(R.id.fixToolPremiumIcon, view) as ImageView?
                                                if (premiumIcon != null) {
                                                    id = R.id.fixToolsLayout
                                                    val toolsLayout = ViewBinder.findChildViewById(
                                                        R.id.fixToolsLayout, view
                                                    ) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        id = R.id.fixToolsRecyclerView
                                                        val recyclerView = ViewBinder.findChildViewById(
                                                            R.id.fixToolsRecyclerView, view
                                                        ) as RecyclerView?
                                                        if (recyclerView != null) {
                                                            id = R.id.fixUndoButton
                                                            val undoButton = ViewBinder.findChildViewById(
                                                                R.id.fixUndoButton, view
                                                            ) as MaterialButton?
                                                            if (undoButton != null) {
                                                                // The argument order fixes the positional fields:
                                                                // first is the root, second apply, third close,
                                                                // fourth config layout, fifth banner, sixth no-item
                                                                // layout, seventh its text, eighth preview, ninth
                                                                // redo, tenth premium icon, eleventh tools layout,
                                                                // twelfth list, thirteenth undo. Every accessor
                                                                // below relies on this order.
                                                                this.binding = GenericViewBinding(
                                                                    view as ConstraintLayout, applyButton, closeButton,
                                                                    configLayout, freeBanner, noItemLayout, noItemText,
                                                                    previewButton, redoButton, premiumIcon, toolsLayout,
                                                                    recyclerView, undoButton
                                                                )
                                                                val hw = viewModel
                                                                // Reset on every view creation, because the view
                                                                // model outlives the view.
                                                                hw.isFinished = false
                                                                val source = hw.editorData().source
                                                                // With no source, detectionFlag is set to false. The
                                                                // compareAndSet loop re-reads the flag and retries
                                                                // if another writer changed it between the read and
                                                                // the write.
                                                                if (source == null) {
                                                                    val flag = hw.detectionFlag
                                                                    do {
                                                                        val current = flag.value
                                                                        current as Boolean
                                                                    } while (!flag.compareAndSet(current, false))
                                                                } else {
                                                                    // The load runs in the view model's scope, so
                                                                    // destroying this view does not cancel it. Each
                                                                    // onCreateView that finds a source starts another
                                                                    // load.
                                                                    CoroutineBuilders.launch(
                                                                        CoroutineScopes.viewModelScope(hw), null,
                                                                        FaceDataTask(hw, source, null, 24), 3
                                                                    )
                                                                }
                                                                // Canvas touches are handed to the view model. The
                                                                // layout is returned only when the surface already
                                                                // has a view; otherwise Assertions.illegalState
                                                                // reports it.
                                                                val surface = hw.canvasController.surface
                                                                val surfaceView = surface.view
                                                                if (surfaceView != null) {
                                                                    surfaceView.setOnTouchListener(hw.touchListener)
                                                                    val binding = this.binding!!
                                                                    return binding.first as ConstraintLayout
                                                                }
                                                                Assertions.illegalState("Required value was null.")
                                                                return null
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
        }
        // Reached when any required view is missing. getResourceName turns the last id tried into
        // its readable name.
        Errors.nullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    /**
     * The adapter and binding go with the view, so the fragment holds no view references after
     * this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolAdapter = null
        binding = null
    }

    /**
     * Only ActiveState becomes PausedState. Any other state, such as ReadyForApply, is kept for
     * onResume to act on. The loop retries if the state changed between the read and
     * compareAndSet.
     */
    override fun onPause() {
        super.onPause()
        val state = viewModel.applyState
        do {
            val current = state.value
            var next = current as EditorState
            if (next is ActiveState) {
                next = PausedState
            }
        } while (!state.compareAndSet(current, next))
    }

    override fun toolHost(): ToolHostLegacy {
        return viewModel
    }

    /**
     * Returns null after onDestroyView instead of throwing.
     */
    override fun freeBanner(): BottomFreeBanner? {
        return this.binding?.fifth as BottomFreeBanner?
    }

    /**
     * resetTools runs every time the exit animators are built. The no-item panel gets a hide
     * animation only while it is visible.
     */
    override fun exitAnimators(): ExitAnimatorsList {
        val staySlideDownEffect = super.exitAnimators()
        editorHost().resetTools()
        val binding = binding
        if (binding != null) {
            val noItemWillBeDetected = binding.sixth as FrameLayout
            if (noItemWillBeDetected.visibility == View.VISIBLE) {
                staySlideDownEffect.animatorsList.add(createHideAnimator(noItemWillBeDetected))
            }
        }
        return staySlideDownEffect
    }

    /**
     * Needs the binding built in onCreateView; every binding!! here throws if that failed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.toolAdapter = ToolListAdapter3(FixToolsClickHandler(this, 3))
        this.previewLoader = ContextHelper(
            requireContext(), ToolCategory.FAST
        )

        (binding!!.twelfth as RecyclerView).adapter = toolAdapter
        (binding!!.twelfth as RecyclerView).itemAnimator = null
        // The preview button takes raw touches through setOnTouchListener, while apply, undo and
        // redo go through safeClick.
        ViewExtensions.safeClick(binding!!.second as ImageView, FixToolsClickListener(this, 0))
        (binding!!.eighth as MaterialButton).setOnTouchListener(EventHandlerHolder(this, 14))
        ViewExtensions.safeClick(binding!!.thirteenth as MaterialButton, FixToolsClickListener(this, 1))
        ViewExtensions.safeClick(binding!!.ninth as MaterialButton, FixToolsClickListener(this, 2))

        // Both collectors run in the fragment's lifecycle scope. They differ only in the index
        // passed to FixToolsCollector.
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, null, FixToolsCollector(this, null, 0), 3)
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, null, FixToolsCollector(this, null, 1), 3)
    }

    /**
     * A ReadyForApply result is applied on the default dispatcher, and the method returns before
     * the paused check. PausedState goes back to ActiveState, and any other state is left alone.
     */
    override fun onResume() {
        super.onResume()
        val hw = viewModel
        val state = hw.applyState
        val stateForApply = state.value as EditorState
        if (stateForApply is ReadyForApply) {
            val selectedTool = stateForApply.toolType
            val data = stateForApply.faceData
            val original = stateForApply.original
            val result = stateForApply.result
            CoroutineBuilders.launch(
                CoroutineScopes.viewModelScope(hw), hw.dispatchers.default,
                ApplyResultTask(data, original, result, hw, selectedTool, null, 4), 2
            )
            return
        }

        if (stateForApply is PausedState) {
            // The state was read once above. This loop atomically replaces whatever it now holds
            // with ActiveState, retrying on a concurrent change.
            do {
                val current = state.value
                current as EditorState
            } while (!state.compareAndSet(current, ActiveState))
        }
    }

    companion object {
        @JvmStatic
        fun createHideAnimator(view: FrameLayout): AnimatorSet {
            val slideDownAnim = ObjectAnimator.ofFloat(
                view, "translationY",
                view.translationY, view.height.toFloat()
            )
            val fadeOutAnim = ObjectAnimator.ofFloat(
                view, "alpha",
                view.alpha, 0f
            )

            val animatorSet = AnimatorSet().apply {
                playTogether(slideDownAnim, fadeOutAnim)
                addListener(VisibilityAnimatorListener(view, 0))
                duration = 300
            }
            return animatorSet
        }
    }

    override fun applyButton(): ImageView {
        return this.binding!!.second as ImageView
    }

    override fun closeButton(): ImageView {
        return this.binding!!.third as ImageView
    }

    override fun onToolReady() {

    }

    override fun configLayout(): ConstraintLayout? {
        return this.binding?.fourth as ConstraintLayout?
    }

    override fun toolsLayout(): ConstraintLayout? {
        return this.binding?.eleventh as ConstraintLayout?
    }

    /**
     * toInt() drops any fractional part of toolSize.
     */
    override fun toolSizeInt(): Int {
        return toolSize.toInt()
    }
}
