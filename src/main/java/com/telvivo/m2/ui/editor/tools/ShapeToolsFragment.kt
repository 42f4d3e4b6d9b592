/*
 * Shows the editor's body-shape tool panel. It builds the view binding by hand, starts the shape
 * view model and sends touches on the render surface to it. It then wires the tool list, slider,
 * preview, undo/redo and apply controls to view-model calls. The view model answers through a
 * ui-state flow that applyState draws on each emission, plus seek-bar and history collectors, all
 * launched in the view lifecycle scope. binding is non-null only between onCreateView and
 * onDestroyView, and every binding!! access relies on that window.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import android.animation.AnimatorSet
import android.content.Intent
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ContextHelper
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.category.ShapeToolsViewModel
import com.telvivo.m2.ui.editor.tools.adapter.ShapeToolsAdapter
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.model.category.ShapeToolsUiState
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.databinding.FragmentShapeToolsBinding
import unnamed.ToolSpeed
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import android.animation.Animator
import com.telvivo.m2.core_common.model.defaultPercent

class ShapeToolsFragment : BaseToolsFragment() {

	/**
	 * Set in onCreateView and cleared in onDestroyView; accessors using !! throw outside that
	 * window, while those using ?. return null.
	 */
	var binding: FragmentShapeToolsBinding? = null
	var imageLoader: ContextHelper? = null
	var shapeToolsAdapter: ShapeToolsAdapter? = null


	/**
	 * Scoped to this fragment and created through the factory that overrides
	 * defaultViewModelProviderFactory below.
	 */
	val viewModel: ShapeToolsViewModel by viewModels()

	override fun getEnterAnimationOnEndAction() {}
	/**
	 * The apply and close buttons are returned as non-null, so asking for them before the view
	 * exists or after it is destroyed throws.
	 */
	override fun getApplyButton(): ImageView = binding!!.shapeApplyButton
	override fun getCloseButton(): ImageView = binding!!.shapeCloseButton
	override fun getConfigLayout(): ConstraintLayout? = binding?.shapeConfigLayout
	override fun getFreeBanner(): BottomFreeBanner? = binding?.shapeFreeBanner
	/**
	 * The base class's toolsLayoutHeight is truncated to a whole pixel count.
	 */
	override fun getToolBarHeight(): Int = toolsLayoutHeight.toInt()
	override fun getToolsLayout(): ConstraintLayout? = binding?.shapeToolsLayout

	/**
	 * The shape view model itself serves as the exit applier handed to the base class.
	 */
	override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel

	/** The view models come from the app's container, through the editor activity's component. */
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

	/**
	 * Each required child is looked up by ID before the binding is built, so a layout without one
	 * of them fails here rather than later.
	 */
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val rootView = inflater.inflate(R.layout.fragment_shape_tools, container, false)
		val shapeApplyButton = ViewBindings.findChildViewById<View>(rootView, R.id.shapeApplyButton) as ImageView?
		val shapeCloseButton = ViewBindings.findChildViewById<View>(rootView, R.id.shapeCloseButton) as ImageView?
		val shapeConfigLayout = ViewBindings.findChildViewById<View>(rootView, R.id.shapeConfigLayout) as ConstraintLayout?
		val shapeFreeBanner = ViewBindings.findChildViewById<View>(rootView, R.id.shapeFreeBanner) as BottomFreeBanner?
		val shapeName = ViewBindings.findChildViewById<View>(rootView, R.id.shapeName) as TextView?
		val shapeNavigationLayout = ViewBindings.findChildViewById<View>(rootView, R.id.shapeNavigationLayout) as ConstraintLayout?
		val shapeNoPointsDetectedLayout = ViewBindings.findChildViewById<View>(rootView, R.id.shapeNoPointsDetectedLayout) as FrameLayout?
		val shapeNoPointsDetectedText = ViewBindings.findChildViewById<View>(rootView, R.id.shapeNoPointsDetectedText) as TextView?
		val shapePreviewButton = ViewBindings.findChildViewById<View>(rootView, R.id.shapePreviewButton) as MaterialButton?
		val shapeRedoButton = ViewBindings.findChildViewById<View>(rootView, R.id.shapeRedoButton) as MaterialButton?
		val shapeSeekBar = ViewBindings.findChildViewById<View>(rootView, R.id.shapeSeekBar) as StartPointSeekBar?
		val shapeToolPremiumIcon = ViewBindings.findChildViewById<View>(rootView, R.id.shapeToolPremiumIcon) as ImageView?
		val shapeToolsLayout = ViewBindings.findChildViewById<View>(rootView, R.id.shapeToolsLayout) as ConstraintLayout?
		val shapeToolsRecyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.shapeToolsRecyclerView) as RecyclerView?
		val shapeUndoButton = ViewBindings.findChildViewById<View>(rootView, R.id.shapeUndoButton) as MaterialButton?
		if (     shapeApplyButton             == null
				|| shapeCloseButton            == null
				|| shapeConfigLayout           == null
				|| shapeFreeBanner             == null
				|| shapeName                   == null
				|| shapeNavigationLayout       == null
				|| shapeNoPointsDetectedLayout == null
				|| shapeNoPointsDetectedText   == null
				|| shapePreviewButton          == null
				|| shapeRedoButton             == null
				|| shapeSeekBar                == null
				|| shapeToolPremiumIcon        == null
				|| shapeToolsLayout            == null
				|| shapeToolsRecyclerView      == null
				|| shapeUndoButton             == null
		) {
			// Report the first view that could not be found
			val missingId = when {
				shapeApplyButton == null -> R.id.shapeApplyButton
				shapeCloseButton == null -> R.id.shapeCloseButton
				shapeConfigLayout == null -> R.id.shapeConfigLayout
				shapeFreeBanner == null -> R.id.shapeFreeBanner
				shapeName == null -> R.id.shapeName
				shapeNavigationLayout == null -> R.id.shapeNavigationLayout
				shapeNoPointsDetectedLayout == null -> R.id.shapeNoPointsDetectedLayout
				shapeNoPointsDetectedText == null -> R.id.shapeNoPointsDetectedText
				shapePreviewButton == null -> R.id.shapePreviewButton
				shapeRedoButton == null -> R.id.shapeRedoButton
				shapeSeekBar == null -> R.id.shapeSeekBar
				shapeToolPremiumIcon == null -> R.id.shapeToolPremiumIcon
				shapeToolsLayout == null -> R.id.shapeToolsLayout
				shapeToolsRecyclerView == null -> R.id.shapeToolsRecyclerView
				else -> R.id.shapeUndoButton
			}
			// getResourceName turns the numeric ID into its readable resource name for the
			// message.
			throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
		}
		binding =
			FragmentShapeToolsBinding(rootView as ConstraintLayout, shapeApplyButton, shapeCloseButton, shapeConfigLayout, shapeFreeBanner, shapeNoPointsDetectedLayout, shapeNoPointsDetectedText, shapePreviewButton, shapeRedoButton, shapeSeekBar, shapeToolPremiumIcon, shapeToolsLayout, shapeToolsRecyclerView, shapeUndoButton)
		val model = viewModel
		// isReady is cleared before init() every time a view is created, including when a new view
		// is built for the same view model.
		model.isReady = false
		model.init()
		// requireNotNull throws IllegalArgumentException when the renderer wrapper or its surface
		// view is absent; otherwise touches on the surface go to the model's touchListener.
		requireNotNull(model.surfaceHolder.rendererWrapper?.surfaceView).setOnTouchListener(model.touchListener)

		return binding!!.root as ConstraintLayout
	}

	/**
	 * Dropping the adapter and binding lets the destroyed view hierarchy be collected; coroutines
	 * launched in viewLifecycleOwner's scope are cancelled along with the view.
	 */
	override fun onDestroyView() {
		super.onDestroyView()

		shapeToolsAdapter = null
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A tapped item passes its toolId and rewarded flag to the base class's
		// handleSelectingToolsWithAds, and the view-model selection runs only as the lambda given
		// to it.
		shapeToolsAdapter =
			ShapeToolsAdapter { item, _, isRewarded -> handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(requireContext(), item.toolId) } }
		imageLoader = ContextHelper(requireContext(), ToolSpeed.FAST)
		binding!!.let {
			it.shapeToolsRecyclerView.adapter = shapeToolsAdapter
			// Without an item animator, resubmitted lists update rows in place with no change
			// animation.
			it.shapeToolsRecyclerView.itemAnimator = null
			it.shapeApplyButton.setOneClickPerDelayListener { viewModel.apply(requireContext()) }
			val shapeSeekBar = it.shapeSeekBar
			shapeSeekBar.setCategoryId(EditorCategoryTypes.SHAPE)
			// The slider starts hidden; applyState shows it only when a tool is active and the
			// slider is enabled.
			shapeSeekBar.visibility = View.INVISIBLE
			// Progress is reported with the seek bar's current toolId, which applyState sets
			// whenever the slider is refreshed.
			shapeSeekBar.setOnSeekBarChangeListener { progress -> viewModel.onProgressChanged(progress, shapeSeekBar.toolId) }
			shapeSeekBar.setOnSeekBarUpListener { viewModel.onSeekBarUp() }
			// Press-and-hold preview: the original image is drawn while the finger is down and
			// restored on up or cancel; returning v.onTouchEvent keeps the button's own press
			// handling.
			it.shapePreviewButton.setOnTouchListener { v, event ->
				when (event.action) {
					MotionEvent.ACTION_DOWN -> viewModel.effectManager?.setDrawOriginal(true)
					MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.effectManager?.setDrawOriginal(false)
				}
				v.onTouchEvent(event)
			}
			it.shapeUndoButton.setOneClickPerDelayListener { viewModel.historyManager.undo() }
			it.shapeRedoButton.setOneClickPerDelayListener { viewModel.historyManager.redo() }
		}
		// Each flow gets its own launch because collect suspends until the scope is cancelled, so
		// a second collector in the same coroutine would never start.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.uiState.collect { applyState(it) }
		}
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.collectSeekBarUpdates()
		}
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.collectHistoryUpdates()
		}
	}

	/**
	 * Draws one ui-state emission. An applied state or present shop data ends the call early;
	 * otherwise the list, buttons, tip, slider, banner, not-detected notice and premium icon are
	 * refreshed in that order.
	 */
	suspend fun applyState(panelResult: ShapeToolsUiState) {
		val applied = panelResult.isToolsApplied
		val tool = panelResult.activeTool
		val seekBarEnabled = panelResult.isSliderEnabled
		val mask = panelResult.tipItem
		val shopData = panelResult.shopData
		if (applied) {
			// onApplyExit is told whether the current category has any applied tools.
			onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
			return
		} else if (shopData != null) {
			startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
			// After the subscriptions screen is launched, applyToolsFlow is set to PaymentWaiting
			// and the rest of the state is not drawn.
			viewModel.applyToolsFlow.update { ApplyToolsState.PaymentWaiting }
			return
		}
		shapeToolsAdapter?.submitList(panelResult.tools)
		with(binding!!) {
			shapeUndoButton.run {
				isEnabled = panelResult.hasUndo
				// The buttons stay clickable even while disabled; only isEnabled follows the
				// state.
				isClickable = true
			}
			shapeRedoButton.run {
				isEnabled = panelResult.hasRedo
				isClickable = true
			}
			shapePreviewButton.run {
				isEnabled = panelResult.previewEnable
				isClickable = true
			}
		}
		// The tip is shown only when it is both flagged visible and present; otherwise any shown
		// tip is hidden.
		if (panelResult.showTip && mask != null) {
			editorViewModel.showTip(mask)
		} else {
			editorViewModel.hideTip()
		}
		val shapeSeekBar = binding!!.shapeSeekBar
		// The enabled flag is set even with no active tool, but visibility changes only when a
		// tool is present.
		shapeSeekBar.isEnabled = seekBarEnabled
		if (tool != null) {
			val range = tool.config
			val toolType = tool.toolId
			shapeSeekBar.visibility = if (seekBarEnabled) View.VISIBLE else View.INVISIBLE
			// The range, default and progress are reapplied only when needSliderUpdate is set;
			// otherwise the slider keeps its current position.
			if (panelResult.needSliderUpdate) {
				// Compared before toolId is overwritten on the next line; setProgress receives
				// whether the tool is unchanged.
				val sameTool = shapeSeekBar.toolId == toolType
				shapeSeekBar.toolId = toolType
				shapeSeekBar.setGradient(toolType)
				// Reset before the new range and default are applied, so the value set by
				// setProgress is not mixed with the previous tool's state.
				shapeSeekBar.defaultValueProgress = -1f
				// The default is widened to Double for the absolute-value setters, while min and
				// max are passed unchanged.
				val defaultValue = range.default.toDouble()
				shapeSeekBar.setAbsoluteMinDefMaxValue(range.min, defaultValue, range.max)
				shapeSeekBar.setAbsoluteDefValue(defaultValue)
				shapeSeekBar.setProgress(tool.value, sameTool)
				shapeSeekBar.setDefaultPercent(
					range.defaultPercent()
				)
			}
		}
		// The free banner's visibility is recomputed on every emission rather than kept from the
		// previous one.
		if (panelResult.showBanner) {
			showFreeBanner(binding!!.shapeConfigLayout)
		} else {
			hideFreeBanner(binding!!.shapeConfigLayout)
		}
		if (panelResult.showNotDetected) {
			// SLIM and BULK share the generic body message; any other tool ID, or no active tool,
			// gives an empty string.
			val message = when (tool?.toolId) {
				EditorToolTypes.SHAPE_WAIST -> getString(R.string.No_Waist_Detected)
				EditorToolTypes.SHAPE_GLUTES -> getString(R.string.No_Glutes_Detected)
				EditorToolTypes.SHAPE_BELLY -> getString(R.string.No_Belly_Detected)
				EditorToolTypes.SHAPE_CHEST -> getString(R.string.No_Chest_Detected)
				EditorToolTypes.SHAPE_HIPS -> getString(R.string.No_Hips_Detected)
				EditorToolTypes.SHAPE_LEGS -> getString(R.string.No_Legs_Detected)
				EditorToolTypes.SHAPE_SHOULDERS -> getString(R.string.No_Shoulders_Detected)
				EditorToolTypes.SHAPE_ARMS -> getString(R.string.No_Arms_Detected)
				EditorToolTypes.SHAPE_CALVES -> getString(R.string.No_Calves_Detected)
				EditorToolTypes.SHAPE_ANKLES -> getString(R.string.No_Ankles_Detected)
				EditorToolTypes.SHAPE_NECK -> getString(R.string.No_Neck_Detected)
				EditorToolTypes.SHAPE_SLIM -> getString(R.string.NoBodyDetected)
				EditorToolTypes.SHAPE_HEAD -> getString(R.string.No_Head_Detected)
				EditorToolTypes.SHAPE_BULK -> getString(R.string.NoBodyDetected)
				else -> ""
			}
			with(binding!!) {
				val layout = shapeNoPointsDetectedLayout
				val text = shapeNoPointsDetectedText
				// If the notice is already showing text that contains this message, the animation
				// is not replayed and only the premium icon is updated, because the early return
				// skips the final icon line. An empty message is contained in any text, so it also
				// takes this path.
				if (layout.visibility == View.VISIBLE && text.text.contains(message, false)) {
					shapeToolPremiumIcon.visibility = if (panelResult.isPremiumIconVisible) View.VISIBLE else View.INVISIBLE
					return
				}
				text.text = message
				val animatorSet = AnimatorSet()
				// The notice slides up from an offset of its own height to zero while fading from
				// transparent to opaque, both over 300 ms.
				animatorSet.playTogether(
					ObjectAnimator.ofFloat(
						layout,
						"translationY",
						layout.height.toFloat(),
						0f
					),
					ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f)
				)
				animatorSet.addListener(
					object : Animator.AnimatorListener {
						// Visibility is switched on when the animation starts, so a notice
						// previously set to GONE appears as it slides in.
						override fun onAnimationStart(animation: Animator) { layout.visibility = View.VISIBLE }
						override fun onAnimationEnd(animation: Animator) {}
						override fun onAnimationCancel(animation: Animator) {}
						override fun onAnimationRepeat(animation: Animator) {}
					}
				)
				animatorSet.duration = 300
				animatorSet.start()
			}
		} else {
			// GONE also frees the notice's space in the layout, not just hides it.
			binding!!.shapeNoPointsDetectedLayout.visibility = View.GONE
		}
		// Reached on every path that does not return early, so the premium icon always tracks the
		// latest state.
		binding!!.shapeToolPremiumIcon.visibility = if (panelResult.isPremiumIconVisible) View.VISIBLE else View.INVISIBLE
	}

}
