/*
 * Shows the subscribe screen and an optional popup, both driven by SubscriptionsViewModel state.
 * The system back button and the screen's close button both go through handleBack. handleBack
 * first hides a visible popup, otherwise shows the popup once if enabled, and only then runs the
 * cancel callback, clears the stored shop data, reports the close and finishes. The player follows
 * the activity's resume, pause and destroy.
 */
package com.telvivo.m2.ui.subscriptions

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import com.telvivo.m2.model.SubscriptionsViewModel
import com.telvivo.m2.ui.welcome_tour.openPrivacyPolicy
import com.telvivo.m2.ui.welcome_tour.openTerms
import kotlinx.coroutines.launch
import unnamed.TypeTarget

@TypeTarget
class SubscriptionsActivity : Hilt_SubscriptionsActivity() {
    /**
     * Played on resume, paused on pause and released on destroy; while it is null, all three calls
     * do nothing.
     */
    var player: ExoPlayer? = null

    @JvmField
    val viewModel: Lazy<SubscriptionsViewModel> = ViewModelLazy(
        SubscriptionsViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    fun getViewModel(): SubscriptionsViewModel = viewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The listener returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView
        ) { _, insets -> insets }

        onBackPressedDispatcher.addCallback(this) { handleBack(this@SubscriptionsActivity) }

        setContent {
            SubscriptionsContent(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        this.player?.release()

    }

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
         * Worked example: with showPopup false, popupEnabled true and popupShowedStateFlow false,
         * a back press shows the popup and the activity stays open. The next back press finds
         * showPopup true and only hides it. The activity closes once neither popup case applies.
         */
        fun handleBack(activity: SubscriptionsActivity) {
            if (activity.getViewModel().subscriptionsScreenState.value.showPopup) {
                activity.getViewModel().updatePopupVisibility(false)
                return
            }
            if (activity.getViewModel().subscriptionsScreenState.value.popupEnabled && !activity.getViewModel().popupShowedStateFlow.value) {
                activity.getViewModel().updatePopupVisibility(true)
                return
            }
            val vm = activity.getViewModel()
            val callbacks = vm.subscriptionsDataHolder
            // The callback is read into a local, run, and then nulled in the holder together with
            // shopData, so a later close cannot run it again through the holder.
            val onClose = callbacks.cancelCallback
            onClose?.invoke()
            callbacks.shopData = null
            callbacks.cancelCallback = null
            // The close is reported as cancelled before finish.
            vm.subscriptionsManager.onScreenClose(true)
            activity.finish()
        }
    }
}

/**
 * The screen's content: the subscribe screen over the view model's state, with the special-offer
 * popup on top while it shows. Choosing a plan buys it; a purchase closes the screen.
 */
@Composable
private fun SubscriptionsContent(activity: SubscriptionsActivity) {
    val vm = activity.getViewModel()
    // The state is collected, so the screen recomposes whenever the view model publishes a new
    // state.
    val state = vm.subscriptionsScreenState.collectAsState().value
    // Shared by plan selection and the popup's continue button; the activity finishes only when
    // the purchase calls back.
    val onPurchase = { vm.subscriptionsManager.makePurchase(activity) { activity.finish() } }
    // Selecting a plan records it and immediately starts the purchase. The privacy link runs in
    // lifecycleScope, so it is cancelled if the activity is destroyed.
    SubscribeScreen(
        modifier = Modifier.fillMaxSize(),
        state = state,
        onTrialSwitch = { vm.subscriptionsManager.onTrialSwitch() },
        onSubscriptionChange = { plan ->
            vm.subscriptionsManager.onSubscriptionChange(plan)
            onPurchase()
        },
        onTermsClick = { openTerms(activity) },
        onPolicyClick = { activity.lifecycleScope.launch { openPrivacyPolicy(activity) } },
        onCloseScreen = { SubscriptionsActivity.handleBack(activity) }
    )
    // Missing popup prices show as empty strings. Closing the popup only hides it and leaves the
    // activity open.
    if (state.showPopup) {
        SubscribeScreenV2Popup(
            modifier = Modifier.fillMaxSize(),
            firstYearPrice = state.popupSubscriptions?.newSubscription?.priceWithCurrency ?: "",
            afterFirstYearPrice = state.popupSubscriptions?.oldSubscription?.priceWithCurrency ?: "",
            player = activity.player,
            onClose = { vm.updatePopupVisibility(false) },
            onContinue = onPurchase
        )
    }
}
