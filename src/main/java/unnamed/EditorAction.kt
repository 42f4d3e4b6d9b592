/*
 * Runs one editor screen action, chosen by actionId, each time it is invoked as a function. Some
 * ids leave the screen for the main or subscriptions screen. Others change the window or views:
 * system UI flags, the secure flag or the progress view. Ids 1 and 2 build and return helper
 * objects, and the rest return Unit or the result of startActivity. Every branch reads what it
 * needs from the activity at call time, not at construction.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity

class EditorAction(private val activity: EditorActivity, private val actionId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> {
                // Frees editor resources first, then opens the main screen.
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
                // in the task instead of stacking a new one.
                activity.editorViewModel.releaseResources()
                activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            // Returns a new controller built from this activity's binding and view model instead
            // of performing an action.
            1 -> UncropController(activity, activity.binding, activity.editorViewModel)
            2 -> NotificationPlayGate().apply {
                oomDiagnosticsRecorder = activity.oomDiagnosticsRecorder
                memoryPressureMonitor = activity.memoryPressureMonitor
            }
            3 -> {
                activity.binding.progressView.visibility = View.VISIBLE
                Unit
            }
            4 -> {
                // Lets content lay out behind the status bar while keeping insets stable as system
                // bars show or hide.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                Unit
            }
            5 -> {
                // Takes the current category, selected tools and tag values from the repository
                // and stores them in the shared holder, with a null return target, before opening
                // subscriptions.
                val shopData = ShopData(
                    ssType = ToolType.SHARING_SCREEN,
                    category = activity.toolsRepository.getCategory().state.value,
                    tools = activity.toolsRepository.getSelectedTools().state.value,
                    tag = activity.toolsRepository.getCurrentTag().state.value
                )
                ComponentLocator.from(activity).getShopDataHolder().apply {
                    this.shopData = shopData
                    returnTarget = null
                }
                activity.startActivity(Intent(activity, SubscriptionsActivity::class.java))
            }
            6 -> {
                // Only an exact true skips the ban check, so a null premium state counts as not
                // premium.
                if (activity.editorViewModel.subscriptionState.premiumState().value != true) {
                    activity.openScreenshotBanIfNeeded()
                }
                Unit
            }
            7 -> {
                if (activity.editorViewModel.isPremiumAvailable) {
                    // FLAG_SECURE stops screenshots of this window and its display on non-secure
                    // screens. It is set only when premium is available.
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
                Unit
            }
            8 -> {
                if (activity.editorViewModel.subscriptionState.premiumState().value != true) {
                    activity.openScreenshotBanIfNeeded()
                }
                // The secure flag is cleared in every case, after the ban check for non-premium
                // users.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            9 -> {
                activity.editorViewModel.releaseResources()
                Unit
            }
            // Id 10 and every id outside 0 to 10 start the animation handler in the same way.
            10 -> {
                activity.animationHandler.start()
                Unit
            }
            else -> {
                activity.animationHandler.start()
                Unit
            }
        }
    }
}
