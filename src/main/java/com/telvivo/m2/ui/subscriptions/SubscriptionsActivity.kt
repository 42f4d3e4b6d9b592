package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import androidx.media3.exoplayer.e
import unnamed.ActivityCompose
import unnamed.ActivityViewModelSupplier
import unnamed.BackHandlerLambda
import unnamed.ComposableLambda2
import unnamed.ConsentSettings
import unnamed.DateFormatter
import unnamed.EdgeHelper
import unnamed.LambdaDispatcher4
import unnamed.ReflectionHelper
import unnamed.StatusBarHelper
import unnamed.SubscriptionsLambda
import unnamed.SubscriptionsViewModel
import unnamed.TypeTarget
import unnamed.ViewModelDelegate

@TypeTarget
class SubscriptionsActivity : Hilt_SubscriptionsActivity() {
    var player: e? = null

    @JvmField
    val viewModel: Lazy<SubscriptionsViewModel> = ViewModelDelegate(
        ReflectionHelper.factory.getOrCreateKotlinClass(SubscriptionsViewModel::class.java),
        ActivityViewModelSupplier(this, 1),
        ActivityViewModelSupplier(this, 0),
        ActivityViewModelSupplier(this, 2)
    )

    fun getViewModel(): SubscriptionsViewModel = viewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window is set not to fit system windows, and insets are handed to the listener on
        // the decor view.
        StatusBarHelper.setFitsSystemWindows(window, false)
        EdgeHelper.setInsetsListener(
            window.decorView,
            LambdaDispatcher4(0, 0)
        )

        DateFormatter.addCallback(onBackPressedDispatcher, this, BackHandlerLambda(this, 0))

        val sub = SubscriptionsLambda(this, 0)

        ActivityCompose.setContent(
            this,
            ComposableLambda2(
                -1530163671,
                true,
                sub
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // player stays null unless something assigns it. It is released after super.onDestroy.
        this.player?.release()

    }

    /**
     * Playback follows the activity: it pauses when the activity leaves the foreground and resumes
     * with it.
     */
    override fun onPause() {
        super.onPause()
        this.player?.pause()
    }

    override fun onResume() {
        super.onResume()
        this.player?.play()
    }

    companion object {
        const val defaultValue = 0

        /**
         * Back is handled in order. A visible dialog is hidden first, then a pending consent is
         * resolved with true. Only when neither applies does the screen close.
         */
        fun handleBack(activity: SubscriptionsActivity) {
            // The cast throws ClassCastException if the current state is not ConsentSettings.
            if ((activity.getViewModel().screenState.flow.value as ConsentSettings).dialogVisible) {
                activity.getViewModel().consentRepository.update(false)
                return
            }
            if (activity.getViewModel().consentRepository.isPending()) {
                activity.getViewModel().consentRepository.update(true)
                return
            }
            val vm = activity.getViewModel()
            val callbacks = vm.closeCallbacks
            // onClose is read before the fields are cleared, so it runs at most once and the later
            // handlers are released.
            val onClose = callbacks.onClose
            onClose?.invoke()
            callbacks.listener = null
            callbacks.onClose = null
            // The result is marked dismissed before finish, so it is already set by the time the
            // activity finishes.
            vm.result.setDismissed(true)
            activity.finish()
        }
    }
}
