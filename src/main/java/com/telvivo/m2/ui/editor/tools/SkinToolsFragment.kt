package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import unnamed.BaseToolsFragment
import unnamed.BaseToolsViewModel
import unnamed.ConfigFetcher
import unnamed.EditorCategory
import unnamed.EventHandlerHolder
import unnamed.ItemClickHandler
import unnamed.MissingViewError
import unnamed.NullValueError
import unnamed.SeekListener
import unnamed.SkinToolsViewModel
import unnamed.ToolApplyJob
import unnamed.ToolClickListener
import unnamed.ToolListAdapter
import unnamed.ToolsFragmentJob
import unnamed.TypeTarget
import unnamed.ViewFinder
import unnamed.setOnSingleClickListener

/**
 * Skin tool screen. Views are looked up by hand in onCreateView and dropped in onDestroyView, so
 * binding is non-null only while the view exists.
 */
@TypeTarget
class SkinToolsFragment : BaseToolsFragment() {

    private var adapterToolItems: ToolListAdapter ?= null

    private var binding: ConfigFetcher? = null
    private var adsBanner: BottomFreeBanner ?= null

    val viewModel: SkinToolsViewModel by viewModels()

    /**
     * Uses !!, so it throws if called before onCreateView or after onDestroyView. getConfigLayout
     * and getToolsLayout return null instead.
     */
    override fun getApplyButton() = binding!!.applyButton as ImageView

    override fun getCloseButton() = binding!!.closeButton as ImageView

    override fun getConfigLayout() = binding?.configLayout as ConstraintLayout?

    override fun reapplySelectedTool() {
        super.reapplySelectedTool()
        val passedSkinToolItems = viewModel.toolItems
        // Skipped while a tool is running, before the view model is ready, or when the list is
        // empty. first { } throws if no item is selected, so a non-empty list must hold a selected
        // item.
        if (!viewModel.isProcessing && viewModel.isReady && passedSkinToolItems.value.isNotEmpty()) {
            val selectedSkinToolItem = passedSkinToolItems.value.first { it.isSelected }
            // A toolId with no registered tool leaves the image as it is.
            val tool = viewModel.getTools()[selectedSkinToolItem.toolId]
            if (tool != null) {
                // Runs in the view model's scope, so the apply continues even if this fragment's
                // view is destroyed.
                viewModel.viewModelScope.launch(block = ToolApplyJob(viewModel, tool, selectedSkinToolItem, null, 7))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_skin_tools, container, false)

        // Id of the view being looked up; reported if the lookup fails
        var missingId = R.id.skinApplyButton
        // Each lookup sets missingId before it runs and leaves the block at the first missing
        // view. Success returns from onCreateView directly, so the code after this block only runs
        // on failure.
        run {
            val applyButtonView = ViewFinder.find(R.id.skinApplyButton, rootView) as ImageView?
                ?: return@run
            missingId = R.id.skinCloseButton
            val closeButtonView = ViewFinder.find(R.id.skinCloseButton, rootView) as ImageView?
                ?: return@run
            missingId = R.id.skinConfigLayout
            val skinConfigLayoutView = ViewFinder.find(R.id.skinConfigLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.skinFreeBanner
            val skinFreeBanner = ViewFinder.find(R.id.skinFreeBanner, rootView) as BottomFreeBanner?
                ?: return@run
            missingId = R.id.skinName
            val skinNameView = ViewFinder.find(R.id.skinName, rootView) as TextView?
                ?: return@run
            missingId = R.id.skinNavigationLayout
            val skinNavigationLayoutView = ViewFinder.find(R.id.skinNavigationLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.skinPreviewButton
            val skinPreviewButtonView = ViewFinder.find(R.id.skinPreviewButton, rootView) as MaterialButton?
                ?: return@run
            missingId = R.id.skinRedoButton
            val skinRedoButtonView = ViewFinder.find(R.id.skinRedoButton, rootView) as MaterialButton?
                ?: return@run
            missingId = R.id.skinSeekBar
            val skinSeekBarView = ViewFinder.find(R.id.skinSeekBar, rootView) as StartPointSeekBar?
                ?: return@run
            missingId = R.id.skinToolsLayout
            val skinToolsLayoutView = ViewFinder.find(R.id.skinToolsLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.skinToolsRecyclerView
            val skinToolsRecyclerViewView = ViewFinder.find(R.id.skinToolsRecyclerView, rootView) as RecyclerView?
                ?: return@run
            missingId = R.id.skinUndoButton
            val skinUndoButtonView = ViewFinder.find(R.id.skinUndoButton, rootView) as MaterialButton?
                ?: return@run

            // The layout root must be a ConstraintLayout, or this cast throws.
            val rootLayout = rootView as ConstraintLayout
            binding = ConfigFetcher(
                rootLayout,
                applyButtonView,
                closeButtonView,
                skinConfigLayoutView,
                skinFreeBanner,
                skinPreviewButtonView,
                skinRedoButtonView,
                skinSeekBarView,
                skinToolsLayoutView,
                skinToolsRecyclerViewView,
                skinUndoButtonView
            )

            // Kept apart from binding so getFreeBanner can return it without a cast.
            adsBanner = skinFreeBanner

            return rootLayout
        }
        // missingId still holds the id whose lookup failed.
        MissingViewError.raise("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        return null
    }

    /**
     * Clearing these keeps the fragment from holding views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapterToolItems = null
        adsBanner = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isApplied = false
        // The preview view is required. Without it, setup stops here and no tool listeners are
        // attached.
        val displayBitmap = viewModel.imageHolder.preview.view ?: run {
            NullValueError.raise("Required value was null.")
            return
        }
        displayBitmap.setOnTouchListener(viewModel.imageTouchListener)

        adapterToolItems = ToolListAdapter(ItemClickHandler(this, 19), 0)
        (binding!!.recyclerView as RecyclerView).adapter = adapterToolItems
        (binding!!.recyclerView as RecyclerView).itemAnimator = null
        (binding!!.applyButton as ImageView).setOnSingleClickListener(EventHandlerHolder(this, 0))
        (binding!!.seekBar as StartPointSeekBar).apply {
            setCategoryId(EditorCategory.SKIN)
            // The seek bar starts hidden.
            visibility = View.INVISIBLE
            setOnSeekBarChangeListener(SeekListener(this@SkinToolsFragment))
            setOnSeekBarUpListener(SeekListener(this@SkinToolsFragment))
        }
        (binding!!.previewButton as MaterialButton).apply {
            setOnTouchListener(ToolClickListener(this@SkinToolsFragment, 26))
        }
        (binding!!.undoButton as MaterialButton).setOnSingleClickListener(EventHandlerHolder(this, 1))
        (binding!!.redoButton as MaterialButton).setOnSingleClickListener(EventHandlerHolder(this, 2))

        // Tied to the fragment's lifecycle, not the view's, so it is cancelled only when the
        // fragment is destroyed.
        lifecycleScope.launch(block = ToolsFragmentJob(this, null, 6))
    }

    override fun getFreeBanner() = adsBanner

    override fun getAdsPosition() = RIGHT_SIDE_ADS_POSITION.toInt()

    override fun getToolsLayout() = binding?.toolsLayout as ConstraintLayout?

    override fun getToolsViewModel(): BaseToolsViewModel = viewModel
}
