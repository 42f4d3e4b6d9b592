/*
 * Handles back navigation for several screens. The value of kind picks both the behavior and the
 * type that target is cast to, so a mismatched pair fails with a cast error on the first back
 * press. Kinds 1 and 3 check their screen's panels in a fixed order and close only the first one
 * that is open before the screen itself is left.
 */
package unnamed

import android.view.Gravity
import android.view.View
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.screen_main.MainActivity

class BackPressCallback(
   private val target: Any,
   private val kind: Int
) : OnBackCallback(false) {

   /**
    * Same as the primary constructor but starts enabled, while the primary leaves the callback
    * disabled; the third argument only selects this overload.
    */
   constructor(
      target: Any,
      kind: Int,
      @Suppress("UNUSED_PARAMETER") dummy: Boolean
   ) : this(target, kind) {
      isEnabled = true
   }

   private fun releaseResources() {}

   override fun handleOnBackCancelled() {
      // Kind 0 ignores cancel events, and it ignores the progress and start events below too;
      // every other kind defers to the base class.
      when (kind) {
         0 -> {}
         else -> super.handleOnBackCancelled()
      }
   }

   private fun onBackEventUpdate(event: BackEvent2) {}

   private fun onBackEventFinish(event: BackEvent2) {}

   override fun handleOnBackProgressed(event: BackEvent2) {
      when (kind) {
         0 -> {}
         else -> super.handleOnBackProgressed(event)
      }
   }

   override fun handleOnBackStarted(event: BackEvent2) {
      when (kind) {
         0 -> {}
         else -> super.handleOnBackStarted(event)
      }
   }

   override fun handleOnBackPressed() {
      when (kind) {
         // Kind 0 expects a BackHandlerState and just runs its onBack.
         0 -> (target as BackHandlerState).onBack.invoke()

         1 -> { // Case 1: Editor Activity
            val activity = target as EditorActivity
            when {
               // The tools panel is closed first: loading stops, both category jobs are cancelled,
               // the open job reference is cleared and the tool state is reset.
               activity.binding.toolsPanel.visibility == View.VISIBLE -> {
                  activity.setProgressLoading(active = false)
                  activity.hideRemoveWatermarkButton()
                  activity.editorViewModel.let { vm ->
                     vm.categoryJob?.cancel()
                     vm.openCategoryJob?.cancel()
                     vm.openCategoryJob = null
                     vm.hideToolDetails()
                     activity.postDeferredAction(false)
                     activity.editorViewModel.let { vm2 ->
                        vm2.clearDialog()
                        vm2.resetToolOptions()
                        vm2.currentCategory = null
                     }
                  }
               }

               // Only reached when the tools panel is hidden, and only with no overlay and a
               // purchase state other than Idle; otherwise the press does nothing.
               !activity.overlayActive && activity.editorViewModel.purchaseFlow.state.value != IdleState2.Idle -> {
                  // Closing the share panel is the whole action, and the return skips every step
                  // below.
                  if (activity.editorViewModel.busyFlow.value != null && activity.binding.shareButton.isClickable) {
                     activity.hideSharingPanel()
                     return
                  }
                  if (activity.editorViewModel.shareEnabledFlow.state.value as Boolean) {
                     activity.postDeferredAction(false)
                     activity.editorViewModel.let { vm ->
                        vm.clearDialog()
                        vm.currentCategory = null
                     }
                  } else if (activity.isToolsDestinationActive()) {
                     // With layers present the user must confirm before discarding; with none,
                     // resources are released and the activity finishes at once.
                     if (activity.editorViewModel.hasLayers) {
                        activity.showDiscardConfirmDialog(
                           onDiscard = SwitchLambda2(16, activity, EditorInitAction(activity, 9)),
                           onCancel = EditorInitAction(activity, 4)
                        )
                     } else {
                        activity.editorViewModel.releaseResources()
                        activity.finish()
                     }
                  }
               }
            }
         }

         2 -> { // Case 2: Fragment host
            val activity = target as androidx.fragment.app.s
            activity.x(true)
            if (activity.h.isEnabled) activity.O() else activity.g.c().a()
         }

         3 -> { // Case 3: Main Activity
            val activity = target as MainActivity
            when {
               // The banner is closed first, then an open drawer, and the activity finishes only
               // when neither is showing.
               activity.binding.bannerContainer.visibility == View.VISIBLE -> {
                  activity.setBannerVisible(enabled = false)
                  activity.getMainViewModel().let { vm ->
                     vm.captureJob?.cancel()
                     vm.opening.set(false)
                  }
               }

               else -> {
                  if (activity.binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                     activity.binding.drawerLayout.closeDrawers()
                  } else {
                     activity.finish()
                  }
               }
            }
         }

         // Kind 4 runs target as a Runnable2.
         4 -> (target as Runnable2).run()

         else -> (target as OnBackCallback.() -> Unit).invoke(this)
      }
   }
}
