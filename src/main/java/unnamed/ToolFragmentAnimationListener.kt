/*
 * Runs fragment work when an Animator starts or ends, with the mode fixed at construction choosing
 * the action. At the end, mode 0 launches a coroutine task in the fragment's scope and mode 1
 * resets the fragment under a trace section. Modes 2 and 3 leave the current destination and may
 * open the paywall. Other modes except 4 hide the banner. Only mode 4 acts at the start.
 */
package unnamed

import android.animation.Animator
import android.os.Trace
import android.view.View
import com.telvivo.m2.ui.editor.EditorActivity

class ToolFragmentAnimationListener(
    val fragment: BottomBarAnimFragment,
    val mode: Int
) : Animator.AnimatorListener {

    /**
     * Cancel and repeat are ignored, so all work happens at the start or the end.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                CoroutineLauncher.launch(BitmapUtils.scopeOf(fragment), null, null,
                    CoroutineTask5(fragment, null, 1), 3)
            }
            1 -> {
                Trace.beginSection(BufferUtils2.traceName("BaseToolsFragment.enterAnimation.doOnEnd.noLoading"))
                try {
                    fragment.resetState()
                } finally {
                    Trace.endSection()
                }
            }
            2, 3 -> {
                val dispatcherTarget = fragment.dispatcher
                val navController = fragment.navController
                // Pops only while the fragment's dispatcher is still the current destination, so
                // nothing is popped once navigation has moved on.
                if (dispatcherTarget == navController.graph.currentDestination()) {
                    navController.popBackStack()
                }
                val vm = fragment.viewModel
                val token = EditorEvent.EXIT_CATEGORY
                if (FloatUtils.isSubscribed(vm.subscriptionState)) {
                    val editorHost = vm.editorHost
                    // Without an editor host there is no activity to pass, so no paywall is
                    // launched.
                    if (editorHost != null) {
                        vm.purchaseManager.launchPaywall(
                            editorHost.delegate as EditorActivity,
                            token,
                            null
                        )
                    }
                }
            }
            4 -> Unit
            else -> {
                val banner: View? = fragment.banner
                // Visibility 4 is View.INVISIBLE, which hides the banner but keeps its space; the
                // check skips the write when the banner is already hidden.
                if (banner != null && banner.visibility != 4) {
                    banner.visibility = 4
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0, 1, 2, 3 -> Unit
            // When its animation starts, mode 4 shows both layouts (visibility 0 is View.VISIBLE);
            // when it ends, it does nothing.
            4 -> {
                val bottom = fragment.bottomLayout
                if (bottom != null) {
                    bottom.visibility = 0
                }
                val content = fragment.contentLayout
                if (content != null) {
                    content.visibility = 0
                }
            }
            else -> return
        }
    }

    private fun onEventA(a: Animator) {}
    private fun onEventB(a: Animator) {}
    private fun onEventC(a: Animator) {}
    private fun onEventD(a: Animator) {}
    private fun onEventE(a: Animator) {}
    private fun onEventF(a: Animator) {}
    private fun onEventG(a: Animator) {}
    private fun onEventH(a: Animator) {}
    private fun onEventI(a: Animator) {}
    private fun onEventJ(a: Animator) {}
    private fun onEventK(a: Animator) {}
    private fun onEventL(a: Animator) {}
    private fun onEventM(a: Animator) {}
    private fun onEventN(a: Animator) {}
    private fun onEventO(a: Animator) {}
    private fun onEventP(a: Animator) {}
    private fun onEventQ(a: Animator) {}
    private fun onEventR(a: Animator) {}
}
