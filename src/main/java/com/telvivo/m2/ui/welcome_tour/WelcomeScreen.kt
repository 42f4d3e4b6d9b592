/*
 * Builds the tour from a pager whose pages change only through the scrollToPage callback, with a
 * continue button and a popup drawn over it. A collector of the pager's page index drives the
 * shared page, timer and after-image states that the page content reads. The two close lambdas are
 * layered: closeSubscriptionScreen may show the popup instead of closing, and otherwise calls
 * closeTour, which tears the screen down. Purchase results are handled in an effect keyed on
 * purchaseState.
 */
package com.telvivo.m2.ui.welcome_tour

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import com.miletia.notifications.domain.data.Notification
import com.telvivo.m2.R
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.model.enums.WelcomeTourPageType
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState
import com.telvivo.m2.ui.subscriptions.SubscribeScreenV2Popup
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The welcome tour: the two before/after preview pages and the subscription page in one pager.
 * The page collector runs the before/after timers; closing the subscription page first shows the
 * special-offer popup once when the config enables it (as WelcomeTourPageContent does); its
 * continue button buys the selected plan. The close, a purchase or Back ends the tour (marked
 * shown), finishes the activity and calls onTourClosed.
 */
@Composable
internal fun WelcomeTourContent(
    activity: Activity,
    viewModel: WelcomeTourViewModel,
    onTourClosed: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState { WelcomeTourPageType.entries.size }
    // Starts on BEFORE_AFTER_1 and is handed to the page collector; the Back handler and the
    // continue button read it to tell whether the subscription page is current.
    val currentPage = remember { mutableStateOf(WelcomeTourPageType.BEFORE_AFTER_1) }
    val timer1Enabled = remember { mutableStateOf(false) }
    val timer2Enabled = remember { mutableStateOf(false) }
    val isAfterImage1 = remember { mutableStateOf(false) }
    val isAfterImage2 = remember { mutableStateOf(false) }
    // The job holders are remembered, so the same holders are shared with the collector across
    // recompositions and page changes.
    val timer1Job = remember { Ref.ObjectRef<Job?>() }
    val timer2Job = remember { Ref.ObjectRef<Job?>() }
    val subscriptionsScreenState = viewModel.subscriptionsScreenState.collectAsState()
    // Read as a value, so each change recomposes and rekeys the purchase effect below.
    val purchaseState = viewModel.purchaseState.collectAsState().value

    // Keyed only on viewModel, so one lambda is reused across recompositions. A cancel also
    // schedules the RewakeAfter40minAfterWT notification; either way the subscriptions manager,
    // the view model, the activity and the caller are told, in that order.
    val closeTour = remember(viewModel) {
        { isCancelled: Boolean ->
            if (isCancelled) {
                viewModel.notificationManager.schedule(Notification.RewakeAfter40minAfterWT)
            }
            viewModel.subscriptionsManager.onScreenClose(isCancelled)
            viewModel.onWelcomeTourClose()
            activity.finish()
            onTourClosed()
        }
    }

    // Reruns only when purchaseState changes by equality. Purchased closes the tour as not
    // cancelled, so no reminder is scheduled. Error shows a short toast and leaves the tour open.
    LaunchedEffect(purchaseState) {
        when (purchaseState) {
            is SubscriptionPurchaseState.Purchased -> closeTour(false)
            is SubscriptionPurchaseState.Error -> Toast.makeText(
                activity, R.string.playBillingMainErrorMessage, Toast.LENGTH_SHORT
            ).show()
            else -> Unit
        }
    }

    // Keyed on the remembered pager state, so it starts once for this composable's lifetime.
    // snapshotFlow emits the page index each time it changes, and every emission goes to one
    // collector instance.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect(
            WelcomeTourPageCollector(
                viewModel, timer1Job, timer2Job, scope, currentPage,
                timer1Enabled, timer2Enabled, isAfterImage1, isAfterImage2
            )
        )
    }

    // The subscription page's close: the popup once if it is enabled, else the tour ends.
    val closeSubscriptionScreen = remember(viewModel, closeTour) {
        { isCancelled: Boolean ->
            if (viewModel.popupShowedStateFlow.value.not() && viewModel.subscriptionsScreenState.value.popupEnabled) {
                // Only the popup appears here; the tour stays open, and the popup's close or
                // continue decides what follows.
                viewModel.updatePopupVisibility(true)
            } else {
                closeTour(isCancelled)
            }
        }
    }

    // Enabled only on the subscription page, so on the preview pages Back gets its default
    // handling; here Back counts as a cancel.
    BackHandler(enabled = currentPage.value == WelcomeTourPageType.TRIAL_SWITCH) {
        // A shown popup is hidden first, as on the subscriptions screen.
        if (viewModel.subscriptionsScreenState.value.showPopup) {
            viewModel.updatePopupVisibility(false)
        } else {
            closeSubscriptionScreen(true)
        }
    }

    val pageContent = WelcomeTourPagerContent(
        modifier = Modifier,
        pagerState = pagerState,
        scrollToPage = { nextPage, stiffness ->
            scope.launch { scrollToPage(pagerState, nextPage, stiffness) }
        },
        onTermsClick = { openTerms(activity) },
        onPolicyClick = { scope.launch { openPrivacyPolicy(activity) } },
        viewModel = viewModel,
        closeSubscriptionScreen = closeSubscriptionScreen,
        isAfterImage1 = isAfterImage1,
        isAfterImage2 = isAfterImage2,
        subscriptionsScreenState = subscriptionsScreenState,
    )
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // Swiping is off, so pages change only through the scrollToPage callback given to the page
        // content.
        HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
            pageContent(this, page)
        }
        // The subscription page's continue buys the selected plan (OpenSubscriptionFlowAction).
        if (currentPage.value == WelcomeTourPageType.TRIAL_SWITCH) {
            // The remember sits inside the if, so the action is rebuilt after leaving the page and
            // coming back.
            val openSubscriptionFlow = remember(activity, viewModel, scope) {
                OpenSubscriptionFlowAction(activity, viewModel, scope)
            }
            Button(
                onClick = openSubscriptionFlow,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 60.dp)
                    .fillMaxWidth(),
            ) {
                Text(stringResource(R.string.button_continue))
            }
        }
        val state = subscriptionsScreenState.value
        // Drawn last in the Box, so the popup covers the pager and the button; missing popup
        // subscriptions give empty price strings.
        if (state.showPopup) {
            SubscribeScreenV2Popup(
                modifier = Modifier.fillMaxSize(),
                firstYearPrice = state.popupSubscriptions?.newSubscription?.priceWithCurrency ?: "",
                afterFirstYearPrice = state.popupSubscriptions?.oldSubscription?.priceWithCurrency ?: "",
                onClose = { viewModel.updatePopupVisibility(false) },
                onContinue = { scope.launch { specialOfferPurchase(activity, viewModel) } }
            )
        }
    }
}
