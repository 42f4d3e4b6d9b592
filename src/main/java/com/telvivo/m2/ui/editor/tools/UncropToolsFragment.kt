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
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import unnamed.AbstractToolsFragment
import unnamed.BaseToolsViewModel
import unnamed.BiasLayoutParams
import unnamed.ItemClickHandler
import unnamed.MissingViewError
import unnamed.ToolClickListener
import unnamed.ToolListAdapter
import unnamed.TypeTarget
import unnamed.UncropAction
import unnamed.UncropBinding
import unnamed.UncropClickHandler
import unnamed.UncropFragmentJob
import unnamed.UncropViewModel
import unnamed.ViewFinder
import unnamed.setOnSingleClickListener

/**
 * Uncrop tool screen. There is no selected tool to reapply, and the free banner is read from the
 * binding rather than kept in its own field.
 */
@TypeTarget
class UncropToolsFragment : AbstractToolsFragment() {

    private var adapterToolItems: ToolListAdapter ?= null
    private var binding: UncropBinding? = null
    private var isFullImage: Boolean = false

    val viewModel: UncropViewModel by viewModels()

    /**
     * true enables the button and shows ApplyUncrop centred, with the done icon hidden. false
     * disables it and shows UncropApplied at 0.58 bias, right of centre, with the done icon
     * visible. Both branches set all three views, so neither state leaks into the other.
     */
    fun uncropApplyUncropButton(applyUncrop: Boolean) {
        if (applyUncrop) {
            (binding!!.applyUncropButton as ConstraintLayout).let { targetView ->
                targetView.isEnabled = true
                targetView.isClickable = true
            }
            (binding!!.applyUncropText as TextView).let { targetView ->
                val params = targetView.layoutParams as BiasLayoutParams
                params.horizontalBias = 0.5f
                targetView.layoutParams = params
                targetView.text = getText(R.string.ApplyUncrop)
            }
            (binding!!.doneIcon as ImageView).visibility = View.INVISIBLE
        } else {
            (binding!!.applyUncropButton as ConstraintLayout).let { targetView ->
                targetView.isEnabled = false
                targetView.isClickable = false
            }
            (binding!!.applyUncropText as TextView).let { targetView ->
                val params = targetView.layoutParams as BiasLayoutParams
                params.horizontalBias = 0.58f
                targetView.layoutParams = params
                targetView.text = getText(R.string.UncropApplied)
            }
            (binding!!.doneIcon as ImageView).visibility = View.VISIBLE
        }
    }

    override fun getApplyButton() = binding!!.applyButton as ImageView

    override fun getCloseButton() = binding!!.closeButton as ImageView

    override fun getConfigLayout() = binding?.configLayout as ConstraintLayout?

    override fun reapplySelectedTool() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_uncrop_tools, container, false)

        // Id of the view being looked up; reported if the lookup fails
        var missingId = R.id.applyUncropButtonText
        // Each lookup sets missingId before it runs and leaves the block at the first missing
        // view. Success returns from onCreateView directly, so the code after this block only runs
        // on failure.
        run {
            val applyUncropButtonTextView = ViewFinder.find(R.id.applyUncropButtonText, rootView) as TextView?
                ?: return@run
            missingId = R.id.categoryPreimumBadge
            val categoryPreimumBadgeView = ViewFinder.find(R.id.categoryPreimumBadge, rootView) as ImageView?
                ?: return@run
            missingId = R.id.uncropApplyButton
            val uncropApplyButtonView = ViewFinder.find(R.id.uncropApplyButton, rootView) as ImageView?
                ?: return@run
            missingId = R.id.uncropApplyUncropButton
            val uncropApplyUncropButtonView = ViewFinder.find(R.id.uncropApplyUncropButton, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropCloseButton
            val uncropCloseButtonView = ViewFinder.find(R.id.uncropCloseButton, rootView) as ImageView?
                ?: return@run
            missingId = R.id.uncropConfigLayout
            val uncropConfigLayoutView = ViewFinder.find(R.id.uncropConfigLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropDoneIcon
            val uncropDoneIconView = ViewFinder.find(R.id.uncropDoneIcon, rootView) as ImageView?
                ?: return@run
            missingId = R.id.uncropFreeBanner
            val uncropFreeBannerView = ViewFinder.find(R.id.uncropFreeBanner, rootView) as BottomFreeBanner?
                ?: return@run
            missingId = R.id.uncropName
            val uncropNameView = ViewFinder.find(R.id.uncropName, rootView) as TextView?
                ?: return@run
            missingId = R.id.uncropNavigationLayout
            val uncropNavigationLayoutView = ViewFinder.find(R.id.uncropNavigationLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropPreviewButton
            val uncropPreviewButtonView = ViewFinder.find(R.id.uncropPreviewButton, rootView) as MaterialButton?
                ?: return@run
            missingId = R.id.uncropResetButton
            val uncropResetButtonView = ViewFinder.find(R.id.uncropResetButton, rootView) as MaterialButton?
                ?: return@run
            missingId = R.id.uncropToolsLayout
            val uncropToolsLayoutView = ViewFinder.find(R.id.uncropToolsLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropToolsRecyclerView
            val uncropToolsRecyclerView = ViewFinder.find(R.id.uncropToolsRecyclerView, rootView) as RecyclerView?
                ?: return@run

            // The layout root must be a ConstraintLayout, or this cast throws.
            val rootLayout = rootView as ConstraintLayout
            // The binding is filled field by field. Any field left unset stays at whatever
            // UncropBinding(0) gives it.
            val uncropBinding = UncropBinding(0)
            uncropBinding.applyUncropText = applyUncropButtonTextView
            uncropBinding.premiumBadge = categoryPreimumBadgeView
            uncropBinding.applyButton = uncropApplyButtonView
            uncropBinding.applyUncropButton = uncropApplyUncropButtonView
            uncropBinding.closeButton = uncropCloseButtonView
            uncropBinding.configLayout = uncropConfigLayoutView
            uncropBinding.doneIcon = uncropDoneIconView
            uncropBinding.freeBanner = uncropFreeBannerView
            uncropBinding.previewButton = uncropPreviewButtonView
            uncropBinding.resetButton = uncropResetButtonView
            uncropBinding.toolsLayout = uncropToolsLayoutView
            uncropBinding.recyclerView = uncropToolsRecyclerView
            binding = uncropBinding

            return rootLayout
        }
        // missingId still holds the id whose lookup failed.
        MissingViewError.raise("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each time this view is torn down, the editor insets are set to 0.25 on all four sides.
        getEditor().setInsets(0.25f, 0.25f, 0.25f, 0.25f)
        adapterToolItems = null
        binding = null
    }

    /**
     * Runs on every resume. Each call launches a new job that lives until the fragment is
     * destroyed, and it replaces onUncropAction with a handler bound to this fragment.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 4))
        viewModel.onUncropAction = UncropAction(this, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isApplied = false
        adapterToolItems = ToolListAdapter(ItemClickHandler(this, 21), 0.toShort())
        (binding!!.recyclerView as RecyclerView).adapter = adapterToolItems
        (binding!!.recyclerView as RecyclerView).itemAnimator = null
        (binding!!.applyButton as ImageView).setOnSingleClickListener(UncropClickHandler(this, 0))
        (binding?.applyUncropButton as ConstraintLayout?)?.setOnSingleClickListener(UncropClickHandler(this, 1))
        (binding!!.previewButton as MaterialButton).apply {
            setOnTouchListener(ToolClickListener(this@UncropToolsFragment, 27))
        }
        (binding!!.resetButton as MaterialButton).setOnSingleClickListener(UncropClickHandler(this, 2))

        // These four jobs use the fragment's lifecycleScope. They are started once per view
        // creation and outlive the view until the fragment is destroyed.
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 0))
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 1))
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 2))
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 3))
    }

    override fun getAdsPosition() = RIGHT_SIDE_ADS_POSITION.toInt()

    override fun getToolsLayout() = binding?.toolsLayout as ConstraintLayout?

    override fun getToolsViewModel(): BaseToolsViewModel = viewModel

    /**
     * Returns null once onDestroyView has cleared the binding.
     */
    override fun getFreeBanner() = binding?.freeBanner as BottomFreeBanner?
}
