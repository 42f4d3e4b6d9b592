/*
 * Runs the shared lifecycle of an editor tool panel. On the first resume after its view is built,
 * it slides the tools layout in, fades the config layout in and grows the activity's bottom-bar
 * guideline. On close, back or apply it hands the exit to the subclass's exit applier, whose
 * callback plays the exit animators and then pops the back stack. Subclasses supply the views, the
 * applier and, if they choose, their own animators and heights. The free banner is driven through
 * a StateFlow of BannerEvent values that the view collects while started, moving the config layout
 * to make room for it.
 */
package com.telvivo.m2.ui.editor.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.core_utils.WindowHelper
import com.telvivo.m2.model.BottomFreeBannerUiState
import com.telvivo.m2.model.EditorViewModel
import com.telvivo.m2.model.FragmentType
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseToolsFragment : Fragment() {

    /**
     * Captured in onViewCreated from the nav controller and its current destination.
     */
    private var navController: NavController? = null
    private var destination: NavDestination? = null

    /**
     * Scoped to the host activity, so the activity and its tool fragments share this instance; its
     * bottomFreeBannerUiState and lastFragmentType steer the banner and enter-animation choices
     * here.
     */
    val editorViewModel: EditorViewModel by activityViewModels()

    /**
     * Default guideline end the bar grows to on enter, 190dp in pixels; subclasses change it by
     * overriding getToolBarHeight.
     */
    private val toolBarHeight = WindowHelper.dpToPx(190)

    /**
     * True from the start of the enter animation in onResume until the enter set ends.
     */
    internal var isAnimatingOnEnter = false

    /**
     * Set at the end of onViewCreated and cleared on every onResume, so the enter animation plays
     * only on the first resume after a new view, not on a return from the background.
     */
    private var viewCreated = false

    /**
     * Cleared when an exit animation ends; nothing in this class assigns it otherwise.
     */
    internal var currentAnimator: ValueAnimator? = null

    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Receives every exit request (close button, back, apply); the exit animation runs only if the
     * applier calls the callback it is given.
     */
    abstract fun getViewModelExitApplier(): ToolsViewModelExitApplier

    abstract fun getCloseButton(): ImageView

    abstract fun getApplyButton(): ImageView

    abstract fun getToolsLayout(): ConstraintLayout?

    abstract fun getConfigLayout(): ConstraintLayout?

    abstract fun getFreeBanner(): BottomFreeBanner?

    open fun getToolBarHeight(): Int {
        return toolBarHeight
    }

    /**
     * Guideline end of the collapsed bar; replaced in onViewCreated by main_toolbar_tool_menu_h
     * before the guideline animators are built from it.
     */
    private var mainToolBarDefaultHeight = WindowHelper.dpToPx(107)

    /**
     * Both are built in onViewCreated only if the host is an EditorActivity with a bottom-bar
     * guideline; otherwise they stay null and the guideline does not move.
     */
    private var guidelineEnterAnimator: ObjectAnimator? = null
    private var guidelineExitAnimator: ObjectAnimator? = null

    /**
     * Distance of 146dp in pixels that the tools layout slides down on exit; also the base for
     * banner offsets, so with 60dp added the config layout moves between 60dp and 206dp.
     */
    protected val toolsLayoutHeight = WindowHelper.dpToPx(146).toFloat()

    /**
     * Set in onResume when a shown banner was hidden for the enter animation; the enter set's end
     * listener consumes it and emits Show again.
     */
    internal var needShowFreeBannerAfterAnimation = false

    /**
     * A StateFlow keeps only the latest event and gives it again to each new collector, so when
     * the view returns to STARTED the last Show or Hide runs its animation again. Show and Hide
     * are plain classes, so each new event is unequal to the previous one even for the same
     * layout.
     */
    private val _bannerEventFlow = MutableStateFlow<BannerEvent>(BannerEvent.Idle)
    val bannerEventFlow = _bannerEventFlow.asStateFlow()

    protected fun showFreeBanner(configLayout: ConstraintLayout) {
        _bannerEventFlow.update { BannerEvent.Show(configLayout) }
    }

    protected fun hideFreeBanner(configLayout: ConstraintLayout) {
        _bannerEventFlow.update { BannerEvent.Hide(configLayout, 500L) }
    }

    sealed class BannerEvent {
        data object Idle : BannerEvent()
        class Show(val configLayout: ConstraintLayout) : BannerEvent()
        class Hide(val configLayout: ConstraintLayout, val duration: Long) : BannerEvent()
    }

    /**
     * hasBannerAnimation tells animateOnExit that the first entry of animatorsList is the banner
     * animator and must play before the rest.
     */
    data class ExitAnimatorsList(val hasBannerAnimation: Boolean, val animatorsList: ArrayList<Animator>)

    /**
     * Order matters: the banner animator goes first so animateOnExit can take it with firstOrNull.
     * getFreeBannerExitAnimator is called twice, so when the banner is not shown its hiding step
     * runs twice, and when it is shown the first animator built only serves the null check.
     */
    open fun getExitAnimators(): ExitAnimatorsList {
        val hasBannerAnimation: Boolean = getFreeBannerExitAnimator() != null
        val animatorsList = arrayListOf<Animator>()

        // freeBanner
        getFreeBannerExitAnimator()?.let { animatorsList.add(it) }

        // configLayout
        getConfigLayoutExitAnimator()?.let { animatorsList.add(it) }

        // toolsLayout
        val toolsLayoutAnimator = getContentLayoutAnimator()
        toolsLayoutAnimator?.let { animatorsList.add(it) }

        return ExitAnimatorsList(hasBannerAnimation, animatorsList)
    }

    /**
     * Fades the config layout out over 400ms, then makes it INVISIBLE so it keeps its space in the
     * layout; null when the subclass has no config layout.
     */
    protected fun getConfigLayoutExitAnimator(): ObjectAnimator? {
        getConfigLayout()?.let { configLayout ->
            return ObjectAnimator.ofFloat(configLayout, View.ALPHA, 1f, 0f).apply {
                duration = 400L
                doOnEnd { configLayout.visibility = View.INVISIBLE }
            }
        }
        return null
    }

    /**
     * Returns an animator only when a banner view exists and the view model reports it SHOWN: it
     * slides the banner down from 0 to toolsLayoutHeight + 60dp over 300ms, then makes it
     * INVISIBLE. In any other state it hides the banner at once and returns null, so the exit has
     * no banner step.
     */
    protected fun getFreeBannerExitAnimator(): ObjectAnimator? {
        getFreeBanner()?.let {
            val state = editorViewModel.bottomFreeBannerUiState
            return if (state == BottomFreeBannerUiState.SHOWN) {
                val margin = WindowHelper.dpToPx(60).toFloat()
                ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, 0f, toolsLayoutHeight + margin)
                    .apply {
                        duration = 300L
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) = Unit
                            override fun onAnimationEnd(animation: Animator) {
                                getFreeBanner()?.let { banner ->
                                    if (banner.visibility != View.INVISIBLE) {
                                        banner.visibility = View.INVISIBLE
                                    }
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) = Unit
                            override fun onAnimationRepeat(animation: Animator) = Unit

                        })
                    }
            } else {
                getFreeBanner()?.let { banner ->
                    if (banner.visibility != View.INVISIBLE) {
                        banner.visibility = View.INVISIBLE
                    }
                }
                null
            }
        }
        return null
    }

    /**
     * Slides the tools layout down by toolsLayoutHeight over 400ms; its visibility is left
     * unchanged at the end.
     */
    private fun getContentLayoutAnimator(): ObjectAnimator? {
        getToolsLayout()?.let { toolsLayout ->
            return ObjectAnimator.ofFloat(
                toolsLayout,
                View.TRANSLATION_Y,
                0f,
                toolsLayoutHeight
            ).apply {
                duration = 400L
            }
        }
        return null
    }

    /**
     * Runs when the enter set ends; the base only hides the editor's loading wheel, so an override
     * drops that unless it calls super.
     */
    open fun getEnterAnimationOnEndAction() {
        editorViewModel.hideLoadingWheel()
    }

    /**
     * Returns a new set whose only content is a start listener making both layouts VISIBLE;
     * onResume adds the slide and fade children, two end listeners and a 400ms duration before
     * starting it.
     */
    open fun getEnterAnimatorSet(): AnimatorSet {
        return AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    getToolsLayout()?.visibility = View.VISIBLE
                    getConfigLayout()?.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
    }

    /**
     * Builds the exit from getExitAnimators plus the guideline exit animator, and pops the back
     * stack only when the last part ends. With a banner, the banner slides away first (300ms),
     * then the rest play together (config fade 400ms, tools slide 400ms, guideline 200ms), so the
     * pop comes about 700ms after the start; without a banner it comes after 400ms.
     */
    private fun animateOnExit() {
        val animators = getExitAnimators()
        val hasBannerAnimator = animators.hasBannerAnimation

        animators.animatorsList.run {
            if (hasBannerAnimator) {
                // In the base getExitAnimators the first entry is the banner animator, so this is
                // the one that plays first.
                val configLayoutAnimator = firstOrNull()
                configLayoutAnimator?.let {
                    val bannerExitSet = AnimatorSet()
                    val restExitSet = AnimatorSet()

                    // the banner animator plays first, the rest of the animators run together after it
                    remove(it)

                    // Added after the banner animator is taken out, so the guideline moves with
                    // the rest rather than with the banner.
                    guidelineExitAnimator?.let { animator -> add(animator) }

                    restExitSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            currentAnimator = null
                            findNavController().popBackStack()
                        }
                    })

                    restExitSet.playTogether(this)
                    // playSequentially waits for the banner animator to end, then starts
                    // restExitSet as one step.
                    bannerExitSet.playSequentially(it, restExitSet)
                    bannerExitSet.start()
                }
            } else {
                val exitSet = AnimatorSet()

                // Without a banner every part, guideline included, starts at once.
                guidelineExitAnimator?.let { animator -> add(animator) }

                exitSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        currentAnimator = null
                        findNavController().popBackStack()
                    }
                })

                exitSet.playTogether(this)
                exitSet.start()
            }
        }
    }

    /**
     * With ads on, selection goes through the view model's reward flow, which is handed onSelect
     * to run; with ads off onSelect runs at once.
     */
    protected fun handleSelectingToolsWithAds(
        toolId: EditorToolTypes,
        isAdsEnabled: Boolean,
        onSelect: () -> Unit
    ) {
        if (isAdsEnabled) {
            editorViewModel.onRewardToolClick(toolId, onSelect)
        } else {
            onSelect()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts hidden; only a Show event makes it VISIBLE.
        getFreeBanner()?.run {
            visibility = View.INVISIBLE
        }

        val navController = findNavController()
        val destination = navController.currentDestination

        this.destination = destination
        this.navController = navController

        // Close hands the exit to the subclass's applier with CLOSE; the exit animation runs only
        // inside its callback.
        getCloseButton().setOneClickPerDelayListener {
            getViewModelExitApplier().onExit(EditorAction.CLOSE) {
                animateOnExit()
            }
        }

        mainToolBarDefaultHeight = resources.getDimensionPixelSize(R.dimen.main_toolbar_tool_menu_h)

        val activity = requireActivity() as? EditorActivity

        // ObjectAnimator drives guidelineEnd through the guideline's setter by property name.
        // Enter runs from the collapsed height up to getToolBarHeight (190dp by default), and exit
        // runs back in 200ms. getToolBarHeight is read here once, so the heights are fixed for
        // this view.
        activity?.binding?.guidelineBottomBar?.let { view ->
            guidelineEnterAnimator = ObjectAnimator.ofInt(
                view,
                "guidelineEnd",
                mainToolBarDefaultHeight,
                getToolBarHeight()
            )
            guidelineExitAnimator = ObjectAnimator.ofInt(
                view,
                "guidelineEnd",
                getToolBarHeight(),
                mainToolBarDefaultHeight
            ).apply {
                duration = 200L
            }
        }

        // Collection runs only while the view lifecycle is at least STARTED, and it restarts from
        // the latest event after a stop.
        lifecycleScope.launch {
            bannerEventFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { bannerEventState ->
                    when(bannerEventState) {
                        is BannerEvent.Show -> {
                            getFreeBanner()?.let { banner ->
                                if (banner.visibility != View.VISIBLE) {
                                    banner.visibility = View.VISIBLE
                                }
                            }

                            // The config layout slides up from toolsLayoutHeight + 60dp to a
                            // resting offset of 60dp (from 206dp to 60dp) in 300ms.
                            val marginTop = WindowHelper.dpToPx(60).toFloat()
                            val translationY = toolsLayoutHeight + WindowHelper.dpToPx(60)
                            ObjectAnimator.ofFloat(
                                bannerEventState.configLayout,
                                View.TRANSLATION_Y,
                                translationY,
                                marginTop
                            ).apply {
                                duration = 300L
                            }.start()
                        }
                        is BannerEvent.Hide -> {
                            // Hide acts only when a banner view exists. The config layout slides
                            // from 60dp down to toolsLayoutHeight + 60dp over the event's duration
                            // (500ms from hideFreeBanner, 0 from onResume), then the banner goes
                            // INVISIBLE.
                            getFreeBanner()?.let {
                                val marginTop = WindowHelper.dpToPx(60).toFloat()

                                ObjectAnimator.ofFloat(
                                    bannerEventState.configLayout,
                                    View.TRANSLATION_Y,
                                    marginTop,
                                    toolsLayoutHeight + marginTop
                                ).apply {
                                    duration = bannerEventState.duration
                                    addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationStart(animation: Animator) = Unit
                                        override fun onAnimationEnd(animation: Animator) {
                                            getFreeBanner()?.let { banner ->
                                                if (banner.visibility != View.INVISIBLE) {
                                                    banner.visibility = View.INVISIBLE
                                                }
                                            }
                                        }

                                        override fun onAnimationCancel(animation: Animator) = Unit
                                        override fun onAnimationRepeat(animation: Animator) = Unit

                                    })
                                }.start()
                            }

                        }
                        BannerEvent.Idle -> Unit
                    }
                }
        }

        // Set last, so onResume's enter animation sees a fully set-up view.
        viewCreated = true
    }

    override fun onResume() {
        super.onResume()

        // The callback is registered enabled, so back runs the exit applier. It is also added
        // again on every resume; the one of the last resume is removed first, so none piles up.
        backPressedCallback?.remove()
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            true
        ) {
            getViewModelExitApplier().onExit(EditorAction.CLOSE) {
                animateOnExit()
            }
        }

        // The enter animation plays only on the first resume after onViewCreated, and not when the
        // previous panel was a Mask one; lastFragmentType becomes Tools at the end either way.
        if (viewCreated && editorViewModel.lastFragmentType.value !is FragmentType.Mask) {
            val configLayout = getConfigLayout()

            configLayout?.let {
                // The Hide below replaces Show in the flow, so whether the banner was showing is
                // recorded first, to bring it back after the enter animation.
                if (bannerEventFlow.value is BannerEvent.Show) {
                    needShowFreeBannerAfterAnimation = true
                }

                // A duration of 0 moves the config layout to its hidden offset at once, before the
                // fade and slide begin.
                _bannerEventFlow.update { _ -> BannerEvent.Hide(it, 0) }
            }

            isAnimatingOnEnter = true

            getCloseButton().startAnimation(
                AnimationUtils.loadAnimation(requireActivity(), R.anim.anim_close_button_show)
            )

            getApplyButton().startAnimation(
                AnimationUtils.loadAnimation(requireActivity(), R.anim.anim_apply_button_show)
            )

            // The set's 175ms duration overrides the animator's own, and the guideline starts
            // moving 300ms after the panel.
            guidelineEnterAnimator?.let {
                AnimatorSet().apply {
                    playTogether(it)
                    startDelay = 300L
                    duration = 175L
                }.start()
            }

            val animatorSet = getEnterAnimatorSet()
            // The tools layout rises from 90dp below into place while the config layout fades in.
            val tempAnimators = arrayListOf<Animator>().apply {
                getToolsLayout()?.let { layout ->
                    val defaultTranslationY = WindowHelper.dpToPx(90).toFloat()
                    ObjectAnimator.ofFloat(
                        layout,
                        View.TRANSLATION_Y,
                        defaultTranslationY,
                        0f
                    ).apply {
                        duration = 200L
                    }.let { add(it) }
                }

                getConfigLayout()?.let {
                    ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                        duration = 200L
                    }.let { add(it) }
                }
            }

            animatorSet.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        getEnterAnimationOnEndAction()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit

                })

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        getConfigLayout()?.let { config ->
                            if (needShowFreeBannerAfterAnimation) {
                                needShowFreeBannerAfterAnimation = false
                                _bannerEventFlow.update { BannerEvent.Show(config) }
                            }
                        }

                        isAnimatingOnEnter = false
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit

                })
                // A set's duration is applied to every child, so both 200ms animators actually run
                // for 400ms.
                duration = 400L
                playTogether(tempAnimators)
            }.start()
            viewCreated = false
        } else {
            viewCreated = false
        }

        editorViewModel._lastFragmentType.update { FragmentType.Tools }
    }

    /**
     * On apply, the applier gets APPLY. In its callback the drawn result is saved, the VIP process
     * dialog is hidden only when ads are off, and then the exit animation runs.
     */
    fun onApplyExit(isAdsEnabled: Boolean) {
        getViewModelExitApplier().onExit(EditorAction.APPLY) {
            editorViewModel.saveDrawnResult()
            if (!isAdsEnabled) {
                editorViewModel.hideVipProcessAlertDialog()
            }
            animateOnExit()
        }
    }

}
