/*
 * Base fragment for an editor tool panel that animates its own entrance and exit. onViewCreated
 * hides the banner, records the host and its current target, wires the close and back actions,
 * builds guideline animators on the editor activity and marks an entrance as pending. The next
 * onResume slides the bottom bar in, fades the content in, moves the buttons in and animates the
 * guideline, unless the view model's tool state is pending. runAnimations plays the exit built by
 * buildAnimations, with any banner slide first. Layout pin and fade requests go through
 * layoutState, which a collector launched in onViewCreated observes.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BottomBarAnimFragment : Fragment() {
    var dispatcher: RequestTarget? = null
    var host: Runnable2? = null
    val viewModel by activityViewModels<EditorViewModel>()
    var valueAnimator: ValueAnimator? = null
    /**
     * Set at the end of onViewCreated and cleared by the next onResume, so the entrance plays once
     * per created view, not on every resume.
     */
    var pendingEntrance = false
    var guidelineInAnimator: ObjectAnimator? = null
    var guidelineOutAnimator: ObjectAnimator? = null

    /**
     * Guideline end used while the tool is open, unless a subclass overrides guidelineEnd.
     */
    val guidelineMaxEnd = AlignmentUtils.dpToPx(190)
    /**
     * Replaced in onViewCreated by the bottom nav bar height dimension, so the 107 dp value only
     * holds before that.
     */
    var guidelineEndDefault = AlignmentUtils.dpToPx(107)
    /**
     * Distance the bottom layout slides down on exit; the banner slides this plus 60 dp, so 206 dp
     * in all.
     */
    val bannerOffset = AlignmentUtils.dpToPx(146).toFloat()
    /**
     * Set when an entrance starts while layoutState still holds a pinned LayoutState.
     */
    var layoutPinned = false
    abstract fun getBanner(): BottomFreeBanner?
    abstract fun getBottomLayout(): ConstraintLayout?
    abstract fun getCloseButton(): ImageView
    abstract fun getApplyButton(): ImageView
    abstract fun getContentLayout(): ConstraintLayout?
    abstract fun getOperationHandler(): OperationHandler


    /**
     * Starts Idle; pinLayout and fadeInLayout replace the whole value, so a collector sees only
     * the latest request.
     */
    val layoutState = MutableStateFlow<LayoutAnimCallback>(LayoutAnimCallback.Idle)
    val bannerStateFlow = layoutState.asStateFlow()

    fun pinLayout(layout: ConstraintLayout) {
        layoutState.update { LayoutState(layout) }
    }

    fun fadeInLayout(layout: ConstraintLayout, delay: Long = 500L) {
        layoutState.update { FadeInState(layout, delay) }
    }

    fun runAnimations() {
        val buildResult = buildAnimations()

        val hasBanner = buildResult.hasBannerAnimation
        val animatorsList = buildResult.animatorsList
        // With a banner, the first animator is the banner slide: it is removed and played alone,
        // then the remaining exit animators and the guideline return run together.
        if (hasBanner) {

            // The first element is the banner animation, it plays before all the others

            val animator = animatorsList.firstOrNull()
            // An empty list with the banner flag set stops here, and no exit animation runs.
            if (animator == null) {
                return
            }
            val globals = AnimatorSet()
            val globalsTogether = AnimatorSet()

            animatorsList.remove(animator)

            // The guideline return is null unless the activity is an EditorActivity, in which case
            // nothing is added.
            guidelineOutAnimator?.let { animatorsList.add(it) }
            globalsTogether.addListener(ToolFragmentAnimationListener(this, 2))
            globalsTogether.playTogether(animatorsList)

            globals.playSequentially(animator, globalsTogether)
            globals.start()
        } else {
            // no banner anim -> play everything at same time
            val globalsTogether = AnimatorSet()
            guidelineOutAnimator?.let { animatorsList.add(it) }
            globalsTogether.addListener(ToolFragmentAnimationListener(this, 3))
            globalsTogether.playTogether(animatorsList)
            globalsTogether.start()
        }
    }

    open fun resetState() {
        viewModel.reset()
    }

    open fun createAnimatorSet(): AnimatorSet {
        val set = AnimatorSet()
        set.addListener(ToolFragmentAnimationListener(this, 4))
        return set
    }

    override fun onResume() {
        super.onResume()


        // A pending tool state skips the entrance but still clears the flag, so the entrance will
        // not play on a later resume either.
        if (pendingEntrance && viewModel.toolState.value !is PendingToolState) {
            getContentLayout()?.let { layout ->
                if (bannerStateFlow.value is LayoutState) {
                    layoutPinned = true
                }
                fadeInLayout(layout, 0L)
            }

            buttonsAnimating = true
            getCloseButton().startAnimation(
                AnimationUtils.loadAnimation(
                    requireActivity(),
                    R.anim.close_button_move_in
                )
            )
            getApplyButton().startAnimation(
                AnimationUtils.loadAnimation(
                    requireActivity(),
                    R.anim.apply_button_move_in
                )
            )

            // play guideline animation
            guidelineInAnimator?.let { animator ->
                val s = AnimatorSet()
                s.playTogether(animator)
                // The guideline starts 300 ms in and runs for 175 ms, so it finishes at 475 ms,
                // after the 400 ms bottom-bar set.
                s.startDelay = 300L
                s.duration = 175L
                s.start()
            }


            val set = createAnimatorSet()

            // Slide the bottom layout in and fade the content layout in

            val list = mutableListOf<Animator>()

            getBottomLayout()?.let {
                // The bottom layout starts 90 dp below its resting place and ends at 0.
                ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, AlignmentUtils.dpToPx(90).toFloat(), 0f).apply {
                    duration = 200L
                }
            }?.let(list::add)

            getContentLayout()?.let {
                ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                    duration = 200L
                }
            }?.let(list::add)

            set.addListener(ToolFragmentAnimationListener(this, 0))
            set.addListener(ToolFragmentAnimationListener(this, 1))

            // The set's duration overrides each child's 200 ms, so both the slide and the fade run
            // for 400 ms.
            set.duration = 400L
            set.playTogether(list)
            set.start()


            pendingEntrance = false
        } else {
            pendingEntrance = false
        }


        // This runs on every resume, whether or not the entrance played.
        viewModel.panelState.update {
            ValueState
        }


    }

    var buttonsAnimating = false

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


        getBanner()?.run {
            visibility = View.INVISIBLE
        }

        // dispatcher takes the host's current target once, at view creation.
        host = ViewHelper.findHost(this).also {
            dispatcher = it.state.currentTarget()
        }

        getCloseButton().setOnClickAction(ToolFragmentAction(this, 1))



        guidelineEndDefault =
            resources.getDimensionPixelSize(R.dimen.editor_bottom_nav_bar_default_height)

        requireActivity().let { activity ->
            (activity as? EditorActivity)?.let { editorActivity ->
                val id = editorActivity.topGuideline

                // Both animators drive the activity guideline's guidelineEnd property. The in
                // animator goes from the default to guidelineEnd (190 dp in the base class), and
                // the out animator reverses it.
                guidelineInAnimator =
                    ObjectAnimator.ofInt(id, "guidelineEnd", guidelineEndDefault, guidelineEnd)
                guidelineOutAnimator =
                    ObjectAnimator.ofInt(id, "guidelineEnd", guidelineEnd, guidelineEndDefault)
                guidelineOutAnimator?.duration = 200
            }
        }


        // Tied to viewLifecycleOwner, so the back callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = ToolFragmentAction(this, 0)
        )

        // Runs in the view's lifecycle scope, so the collector is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = LayoutStateCollector(this, null, 7))

        pendingEntrance = true

    }

    /**
     * The cast throws ClassCastException if getOperationHandler returns anything other than an
     * OperationBar.
     */
    fun apply(animate: Boolean = false, listener: ApplyListener? = null) {
        (getOperationHandler() as OperationBar).bindOnce(Dispatcher.APPLY, ApplyCallback(this, animate, listener, 0))

    }

    fun dispatchTool(
        type: EditorToolTypes,
        animate: Boolean,
        function: () -> Unit
    ) {
        // With animate, the view model opens the tool and receives function; without it, function
        // runs at once.
        if (animate) {
            viewModel.openTool(type, function)
        } else {
            function.invoke()
        }
    }

    fun createBannerAnimator(): ObjectAnimator? {
        val banner = getBanner() ?: return null


        fun dismiss() {
            getBanner()?.takeIf {
                it.visibility != View.INVISIBLE
            }?.run {
                visibility = View.INVISIBLE
            }

        }
        // Only a SHOWN banner gets a 300 ms slide. Any other state hides the banner at once and
        // returns null, which callers read as having no banner animation.
        if (viewModel.bannerVisibility == VisibilityState.SHOWN) {
            return ObjectAnimator.ofFloat(
                banner,
                View.TRANSLATION_Y,
                0f,
                bannerOffset + AlignmentUtils.dpToPx(60)
            ).apply {
                duration = 300L
                addListener(ToolFragmentAnimationListener(this@BottomBarAnimFragment, 5))
            }
        } else {
            dismiss()
        }
        return null
    }

    fun createFadeOutAnimator(): ObjectAnimator? {
        return getContentLayout()?.let { layout ->
            ObjectAnimator.ofFloat(
                layout,
                View.ALPHA,
                1f,
                0f
            ).apply {
                duration = 400L
                addListener(LayoutAnimatorListener(layout, 0))
            }
        }

    }

    open fun buildAnimations(): ExitAnimatorsList {
        // Each createBannerAnimator call builds a new animator. This call sets only the flag; the
        // one added below goes first in the list so that runAnimations can take it off.
        val isBannerVisible = createBannerAnimator() != null
        return ExitAnimatorsList(
            ArrayList<Animator>().apply {
                createBannerAnimator()?.let { add(it) }
                createFadeOutAnimator()?.let { add(it) }
                getBottomLayout()?.let {
                    // The bottom layout slides down by bannerOffset, 146 dp, over 400 ms.
                    ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, 0f, bannerOffset).apply {
                        duration = 400
                    }
                }?.let { add(it) }
            }, isBannerVisible
        )
    }

    /**
     * Open so subclasses can choose a different expanded guideline end.
     */
    open val guidelineEnd: Int
        get() {
            return guidelineMaxEnd
        }
}
