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
import unnamed.ToolsIdle
import unnamed.BottomBarAnimFragment
import unnamed.BaseToolViewModel
import unnamed.ShapeToolsViewModel
import unnamed.ToolListAdapter3
import unnamed.CoroutineErrors
import unnamed.PanelResult
import unnamed.ToolCategory
import unnamed.ViewBinder
import unnamed.Logger3
import unnamed.ScaleHolder
import unnamed.TypeTarget
import unnamed.ImageSizes
import unnamed.ViewHelper
import unnamed.ShapeToolsFragmentAdapterHost
import unnamed.ToolsClickListener
import unnamed.ShapeToolsSeekListener
import unnamed.ShapeToolsTouchListener
import unnamed.AnimationCancelListener
import unnamed.SubscriptionCallback
import unnamed.ListCommitCallback
import unnamed.RangeUtils
import unnamed.closeTool
import unnamed.hidePanel

@TypeTarget
class ShapeToolsFragment : BottomBarAnimFragment() {

	var binding: ScaleHolder? = null
	var imageLoader: ContextHelper? = null
	var shapeToolsAdapter: ToolListAdapter3? = null


	val viewModel: ShapeToolsViewModel by viewModels()

	override fun onPanelReady() {}
	override fun getApplyButton(): ImageView = binding!!.applyButton as ImageView
	override fun getCloseButton(): ImageView = binding!!.closeButton as ImageView
	override fun getConfigLayout(): ConstraintLayout? = binding?.configLayout as ConstraintLayout?
	override fun getFreeBanner(): BottomFreeBanner? = binding?.freeBanner as BottomFreeBanner?
	override fun getPanelHeight(): Int = panelHeight.toInt()
	override fun getToolsLayout(): ConstraintLayout? = binding?.toolsLayout as ConstraintLayout?

	override fun getToolViewModel(): BaseToolViewModel = viewModel

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val rootView = inflater.inflate(R.layout.fragment_shape_tools, container, false)
		val shapeApplyButton = ViewBinder.findChildView(R.id.shapeApplyButton, rootView) as ImageView?
		val shapeCloseButton = ViewBinder.findChildView(R.id.shapeCloseButton, rootView) as ImageView?
		val shapeConfigLayout = ViewBinder.findChildView(R.id.shapeConfigLayout, rootView) as ConstraintLayout?
		val shapeFreeBanner = ViewBinder.findChildView(R.id.shapeFreeBanner, rootView) as BottomFreeBanner?
		val shapeName = ViewBinder.findChildView(R.id.shapeName, rootView) as TextView?
		val shapeNavigationLayout = ViewBinder.findChildView(R.id.shapeNavigationLayout, rootView) as ConstraintLayout?
		val shapeNoPointsDetectedLayout = ViewBinder.findChildView(R.id.shapeNoPointsDetectedLayout, rootView) as FrameLayout?
		val shapeNoPointsDetectedText = ViewBinder.findChildView(R.id.shapeNoPointsDetectedText, rootView) as TextView?
		val shapePreviewButton = ViewBinder.findChildView(R.id.shapePreviewButton, rootView) as MaterialButton?
		val shapeRedoButton = ViewBinder.findChildView(R.id.shapeRedoButton, rootView) as MaterialButton?
		val shapeSeekBar = ViewBinder.findChildView(R.id.shapeSeekBar, rootView) as StartPointSeekBar?
		val shapeToolPremiumIcon = ViewBinder.findChildView(R.id.shapeToolPremiumIcon, rootView) as ImageView?
		val shapeToolsLayout = ViewBinder.findChildView(R.id.shapeToolsLayout, rootView) as ConstraintLayout?
		val shapeToolsRecyclerView = ViewBinder.findChildView(R.id.shapeToolsRecyclerView, rootView) as RecyclerView?
		val shapeUndoButton = ViewBinder.findChildView(R.id.shapeUndoButton, rootView) as MaterialButton?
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
				// The order matches the null check above, so the first missing view in that list
				// is reported.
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
			Logger3.fail("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
			// No view is returned when any required view is missing; the failure is only logged.
			return null
		}
		// shapeName and shapeNavigationLayout are required to exist but are not stored in the
		// binding.
		binding =
			ScaleHolder(rootView as ConstraintLayout, shapeApplyButton, shapeCloseButton, shapeConfigLayout, shapeFreeBanner, shapeNoPointsDetectedLayout, shapeNoPointsDetectedText, shapePreviewButton, shapeRedoButton, shapeSeekBar, shapeToolPremiumIcon, shapeToolsLayout, shapeToolsRecyclerView, shapeUndoButton)
		val model = viewModel
		// Marked not ready before loading starts. The load runs in viewModelScope, so it is not
		// cancelled when this view is destroyed.
		model.isReady = false
		model.viewModelScope.launch { model.loadTools() }
		// Throws if the editor canvas has no view; the canvas touches are routed to the view
		// model's listener.
		requireNotNull(model.editor.canvas.view).setOnTouchListener(model.touchListener)

		return binding!!.root as ConstraintLayout
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Both are tied to the destroyed view. getApplyButton and getCloseButton use !!, so
		// calling them after this throws.
		shapeToolsAdapter = null
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		shapeToolsAdapter =
			ToolListAdapter3(ShapeToolsFragmentAdapterHost(this, 16))
		imageLoader = ContextHelper(requireContext(), ImageSizes.FAST)
		binding!!.let {
			(it.toolsRecyclerView as RecyclerView).adapter = shapeToolsAdapter
			(it.toolsRecyclerView as RecyclerView).itemAnimator = null
			ViewHelper.setOnSingleClickListener(it.applyButton as ImageView, ToolsClickListener(this, 0))
			val shapeSeekBar = it.seekBar as StartPointSeekBar
			shapeSeekBar.setCategoryId(ToolCategory.SHAPE)
			// Hidden until applyState receives a tool whose seek bar is enabled.
			shapeSeekBar.visibility = View.INVISIBLE
			shapeSeekBar.setOnSeekBarChangeListener(ShapeToolsSeekListener(this))
			shapeSeekBar.setOnSeekBarUpListener(ShapeToolsSeekListener(this))
			(it.previewButton as MaterialButton).setOnTouchListener(ShapeToolsTouchListener(this, 25))
			ViewHelper.setOnSingleClickListener(it.undoButton as MaterialButton, ToolsClickListener(this, 1))
			ViewHelper.setOnSingleClickListener(it.redoButton as MaterialButton, ToolsClickListener(this, 2))
		}
		// collect suspends while the flow is active, so each collector runs in its own coroutine.
		lifecycleScope.launch {
			viewModel.panelState.collect { applyState(it) }
		}
		lifecycleScope.launch {
			viewModel.collectSeekBarUpdates()
		}
		lifecycleScope.launch {
			viewModel.collectHistoryUpdates()
		}
	}

	/**
	 * Renders one panel state. An applied state or pending shop data ends here, before the list,
	 * buttons, mask and seek bar are updated.
	 */
	suspend fun applyState(panelResult: PanelResult) {
		val applied = panelResult.applied
		val tool = panelResult.tool
		val seekBarEnabled = panelResult.seekBarEnabled
		val mask = panelResult.mask
		val shopData = panelResult.shopData
		if (applied) {
			val result = viewModel.buildResult()
			if (result != null) {
				onToolResult(true, result)
			} else if (viewModel.source.current().history.value.isNotEmpty()) {
				closeTool(2)
			} else {
				closeTool(3)
			}
			return
		} else if (shopData != null) {
			CoroutineErrors.openSubscriptions(requireActivity(), shopData, SubscriptionCallback(this, 14))
			// Set back to ToolsIdle after the subscription screen opens; the rest of the panel is
			// not refreshed for this state.
			viewModel.event.update { ToolsIdle }
			return
		}
		shapeToolsAdapter?.submitList(panelResult.items, ListCommitCallback(16, this, panelResult))
		with(binding!!) {
			(undoButton as MaterialButton).run {
				isEnabled = panelResult.undoEnabled
				// Kept clickable even when disabled.
				isClickable = true
			}
			(redoButton as MaterialButton).run {
				isEnabled = panelResult.redoEnabled
				isClickable = true
			}
			(previewButton as MaterialButton).run {
				isEnabled = panelResult.previewEnabled
				isClickable = true
			}
		}
		// The mask is shown only when it is both flagged visible and present; otherwise any shown
		// mask is hidden.
		if (panelResult.maskVisible && mask != null) {
			editorView().showMask(mask)
		} else {
			editorView().hideMask()
		}
		val shapeSeekBar = binding!!.seekBar as StartPointSeekBar
		// Enabled state always follows the panel state. Visibility and range change only when a
		// tool is present.
		shapeSeekBar.isEnabled = seekBarEnabled
		if (tool != null) {
			val range = tool.range
			val toolType = tool.toolType
			shapeSeekBar.visibility = if (seekBarEnabled) View.VISIBLE else View.INVISIBLE
			if (panelResult.resetSeekBar) {
				// Compared before toolId is overwritten on the next line; applyValue receives
				// whether the tool is unchanged.
				val sameTool = shapeSeekBar.toolId == toolType
				shapeSeekBar.toolId = toolType
				shapeSeekBar.setGradient(toolType)
				// Reset before the new range and default are applied, so the value set by
				// applyValue is not mixed with the previous tool's state.
				shapeSeekBar.absoluteValue = -1f
				// Example: a range of -100..100 with default 0 gives a default point in the middle
				// of the bar.
				val defaultValue = range.defaultValue.toDouble()
				shapeSeekBar.setRange(range.min, defaultValue, range.max)
				shapeSeekBar.setAbsoluteDefValue(defaultValue)
				shapeSeekBar.applyValue(tool.value, sameTool)
				shapeSeekBar.setDefaultPercent(
					RangeUtils.defaultPercent(range)
				)
			}
		}
		if (panelResult.configVisible) {
			showPanel(binding!!.configLayout as ConstraintLayout)
		} else {
			hidePanel(binding!!.configLayout as ConstraintLayout)
		}
		if (panelResult.noPointsDetected) {
			val message = when (tool?.toolType) {
				EditorToolTypes.waistTool() -> getString(R.string.No_Waist_Detected)
				EditorToolTypes.glutesTool() -> getString(R.string.No_Glutes_Detected)
				EditorToolTypes.bellyTool() -> getString(R.string.No_Belly_Detected)
				EditorToolTypes.chestTool() -> getString(R.string.No_Chest_Detected)
				EditorToolTypes.hipsTool() -> getString(R.string.No_Hips_Detected)
				EditorToolTypes.legsTool() -> getString(R.string.No_Legs_Detected)
				EditorToolTypes.shouldersTool() -> getString(R.string.No_Shoulders_Detected)
				EditorToolTypes.armsTool() -> getString(R.string.No_Arms_Detected)
				EditorToolTypes.calvesTool() -> getString(R.string.No_Calves_Detected)
				EditorToolTypes.anklesTool() -> getString(R.string.No_Ankles_Detected)
				EditorToolTypes.neckTool() -> getString(R.string.No_Neck_Detected)
				EditorToolTypes.bodyTool() -> getString(R.string.NoBodyDetected)
				EditorToolTypes.headTool() -> getString(R.string.No_Head_Detected)
				EditorToolTypes.fullBodyTool() -> getString(R.string.NoBodyDetected)
				else -> ""
			}
			with(binding!!) {
				val layout = noPointsDetectedLayout as FrameLayout
				val text = noPointsDetectedText as TextView
				// An unknown tool type yields an empty message, and every string contains "", so
				// an already visible banner is then always left as it is. The premium icon is
				// updated here because this early return skips the update at the end of the
				// method.
				if (layout.visibility == View.VISIBLE && text.text.contains(message, false)) {
					(premiumIcon as ImageView).visibility = if (panelResult.premiumIconVisible) View.VISIBLE else View.INVISIBLE
					return
				}
				text.text = message
				val animatorSet = AnimatorSet()
				// Slides up from its own height to its resting position while fading in from 0 to
				// 1 alpha.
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
					AnimationCancelListener(this@ShapeToolsFragment, 5)
				)
				// In milliseconds.
				animatorSet.duration = 300
				animatorSet.start()
			}
		} else {
			(binding!!.noPointsDetectedLayout as FrameLayout).visibility = View.GONE
		}
		(binding!!.premiumIcon as ImageView).visibility = if (panelResult.premiumIconVisible) View.VISIBLE else View.INVISIBLE
	}

}
