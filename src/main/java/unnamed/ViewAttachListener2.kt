/*
 * Runs one-shot work when a view is attached to or detached from its window, with the branch
 * chosen by kind. Kinds 0 and 1 act only on attach and unregister once their work is done, while
 * other kinds act only on detach. Every branch uses the view given to the constructor, not the
 * callback's argument.
 */
package unnamed

import android.view.View
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Attach listener shared by three uses, picked by [kind]: 0 resumes [MainActivity] work,
 * 1 binds a compose view to its lifecycle, any other disposes [target] on detach.
 */
class ViewAttachListener2(
    @JvmField val view: View,
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnAttachStateChangeListener {

    private fun onActivityViewDetached(v: View) {}

    private fun onComposeViewDetached(v: View) {}

    private fun onDisposableViewAttached(v: View) {}

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> {
                // Unregistering first makes this branch run at most once per registration,
                // whichever lifecycle path follows.
                view.removeOnAttachStateChangeListener(this)
                val activity = target as MainActivity
                // At RESUMED or later the handler starts at once; otherwise only attachPending is
                // set to true.
                if (activity.getLifecycle().getCurrentState().compareTo(LifecycleState.RESUMED) >= 0) {
                    activity.getMainViewModel().activityHandler.start(activity)
                } else {
                    activity.attachPending = true
                }
            }
            1 -> {
                val composeView = view as ComposeHostView
                val lifecycleOwner = ViewTreeOwners.findLifecycleOwner(composeView)
                if (lifecycleOwner != null) {
                    (target as Ref.ObjectRef<Any?>).element = ViewLifecycles.attach(composeView, lifecycleOwner.getLifecycle())
                    composeView.removeOnAttachStateChangeListener(this)
                } else {
                    // The listener is removed only on success; on this path it stays registered,
                    // and the missing owner is reported before fail is called.
                    ComposeDiagnostics.report("View tree for " + composeView + " has no ViewTreeLifecycleOwner")
                    BlockingStuff.fail()
                }
            }
            else -> Unit
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0, 1 -> Unit
            else -> {
                // Unregistering before disposing means the resource is disposed at most once per
                // registration.
                view.removeOnAttachStateChangeListener(this)
                (target as DisposableResource).dispose()
            }
        }
    }
}
