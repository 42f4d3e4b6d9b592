package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.BitmapUtils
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
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import unnamed.ItemClickHandler
import unnamed.ToolClickListener
import com.telvivo.m2.ui.editor.tools.adapter.UncropToolsAdapter
import unnamed.UncropAction
import com.telvivo.m2.databinding.FragmentUncropToolsBinding
import unnamed.UncropClickHandler
import unnamed.UncropFragmentJob
import com.telvivo.m2.model.category.UncropToolsViewModel
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener

/**
 * Uncrop tool screen. There is no selected tool to reapply, and the free banner is read from the
 * binding rather than kept in its own field.
 */
class UncropToolsFragment : BaseToolsFragment() {

    private var adapterToolItems: UncropToolsAdapter ?= null
    private var binding: FragmentUncropToolsBinding? = null
    private var isFullImage: Boolean = false

    val viewModel: UncropToolsViewModel by viewModels()

    /**
     * true enables the button and shows ApplyUncrop centred, with the done icon hidden. false
     * disables it and shows UncropApplied at 0.58 bias, right of centre, with the done icon
     * visible. Both branches set all three views, so neither state leaks into the other.
     */
    fun uncropApplyUncropButton(applyUncrop: Boolean) {
        if (applyUncrop) {
            (binding!!.uncropApplyUncropButton as ConstraintLayout).let { targetView ->
                targetView.isEnabled = true
                targetView.isClickable = true
            }
            (binding!!.applyUncropButtonText as TextView).let { targetView ->
                val params = targetView.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = 0.5f
                targetView.layoutParams = params
                targetView.text = getText(R.string.ApplyUncrop)
            }
            (binding!!.uncropDoneIcon as ImageView).visibility = View.INVISIBLE
        } else {
            (binding!!.uncropApplyUncropButton as ConstraintLayout).let { targetView ->
                targetView.isEnabled = false
                targetView.isClickable = false
            }
            (binding!!.applyUncropButtonText as TextView).let { targetView ->
                val params = targetView.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = 0.58f
                targetView.layoutParams = params
                targetView.text = getText(R.string.UncropApplied)
            }
            (binding!!.uncropDoneIcon as ImageView).visibility = View.VISIBLE
        }
    }

    override fun getApplyButton() = binding!!.uncropApplyButton as ImageView

    override fun getCloseButton() = binding!!.uncropCloseButton as ImageView

    override fun getConfigLayout() = binding?.uncropConfigLayout as ConstraintLayout?

    override fun getEnterAnimationOnEndAction() {}

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = BitmapUtils.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_uncrop_tools, container, false)

        // Id of the view being looked up; reported if the lookup fails
        var missingId = R.id.applyUncropButtonText
        // Each lookup sets missingId before it runs and leaves the block at the first missing
        // view. Success returns from onCreateView directly, so the code after this block only runs
        // on failure.
        run {
            val applyUncropButtonTextView = ViewBindings.findChildViewById<View>(rootView, R.id.applyUncropButtonText) as TextView?
                ?: return@run
            missingId = R.id.categoryPreimumBadge
            val categoryPreimumBadgeView = ViewBindings.findChildViewById<View>(rootView, R.id.categoryPreimumBadge) as ImageView?
                ?: return@run
            missingId = R.id.uncropApplyButton
            val uncropApplyButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropApplyButton) as ImageView?
                ?: return@run
            missingId = R.id.uncropApplyUncropButton
            val uncropApplyUncropButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropApplyUncropButton) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropCloseButton
            val uncropCloseButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropCloseButton) as ImageView?
                ?: return@run
            missingId = R.id.uncropConfigLayout
            val uncropConfigLayoutView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropConfigLayout) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropDoneIcon
            val uncropDoneIconView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropDoneIcon) as ImageView?
                ?: return@run
            missingId = R.id.uncropFreeBanner
            val uncropFreeBannerView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropFreeBanner) as BottomFreeBanner?
                ?: return@run
            missingId = R.id.uncropName
            val uncropNameView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropName) as TextView?
                ?: return@run
            missingId = R.id.uncropNavigationLayout
            val uncropNavigationLayoutView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropNavigationLayout) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropPreviewButton
            val uncropPreviewButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropPreviewButton) as MaterialButton?
                ?: return@run
            missingId = R.id.uncropResetButton
            val uncropResetButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropResetButton) as MaterialButton?
                ?: return@run
            missingId = R.id.uncropToolsLayout
            val uncropToolsLayoutView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropToolsLayout) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropToolsRecyclerView
            val uncropToolsRecyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropToolsRecyclerView) as RecyclerView?
                ?: return@run

            // The layout root must be a ConstraintLayout, or this cast throws.
            val rootLayout = rootView as ConstraintLayout
            // Arguments are positional and follow the FragmentUncropToolsBinding constructor order.
            binding = FragmentUncropToolsBinding(
                rootLayout, applyUncropButtonTextView, categoryPreimumBadgeView, uncropApplyButtonView,
                uncropApplyUncropButtonView, uncropCloseButtonView, uncropConfigLayoutView, uncropDoneIconView,
                uncropFreeBannerView, uncropPreviewButtonView, uncropResetButtonView, uncropToolsLayoutView,
                uncropToolsRecyclerView
            )

            return rootLayout
        }
        // missingId still holds the id whose lookup failed.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each time this view is torn down, the editor insets are set to 0.25 on all four sides.
        editorViewModel.setUncropMarginPercents(0.25f, 0.25f, 0.25f, 0.25f)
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
        adapterToolItems = UncropToolsAdapter(ItemClickHandler(this, 21))
        (binding!!.uncropToolsRecyclerView as RecyclerView).adapter = adapterToolItems
        (binding!!.uncropToolsRecyclerView as RecyclerView).itemAnimator = null
        (binding!!.uncropApplyButton as ImageView).setOneClickPerDelayListener(onClick = UncropClickHandler(this, 0))
        (binding?.uncropApplyUncropButton as ConstraintLayout?)?.setOneClickPerDelayListener(onClick = UncropClickHandler(this, 1))
        (binding!!.uncropPreviewButton as MaterialButton).apply {
            setOnTouchListener(ToolClickListener(this@UncropToolsFragment, 27))
        }
        (binding!!.uncropResetButton as MaterialButton).setOneClickPerDelayListener(onClick = UncropClickHandler(this, 2))

        // These four jobs use the fragment's lifecycleScope. They are started once per view
        // creation and outlive the view until the fragment is destroyed.
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 0))
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 1))
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 2))
        lifecycleScope.launch(block = UncropFragmentJob(this, null, 3))
    }

    override fun getToolBarHeight() = toolsLayoutHeight.toInt()

    override fun getToolsLayout() = binding?.uncropToolsLayout as ConstraintLayout?

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel

    /**
     * Returns null once onDestroyView has cleared the binding.
     */
    override fun getFreeBanner() = binding?.uncropFreeBanner as BottomFreeBanner?
}
