/*
 * Runs a paged welcome tour in Compose that can auto-advance, offers subscription buttons, and
 * leaves for MainActivity when closed or once a purchase is reported. WelcomeTourScreen reads the
 * purchase and subscription states from the view model. A Purchased state closes the screen at
 * once, and an Error state shows a toast. A LaunchedEffect resets the local state, starts the
 * auto-advance loop and a five-second visibility delay, and then mirrors the pager's current page
 * into pageSelected. All exit paths, including purchase, close, restore and continue, end in
 * navigateToMain. That call finishes the activity and forwards the incoming intent's data to
 * MainActivity.
 */
package com.telvivo.m2.ui.welcome_tour

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telvivo.m2.R
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.model.enums.WelcomeTourPageType
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.subscriptions.SelectedPurchasePlan
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState
import com.telvivo.m2.ui.connectivity.connectivityState
import com.telvivo.m2.ui.screen_main.MainActivity
import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pins a rounded card to the bottom centre of the given modifier's area and passes every argument
 * unchanged to welcomeTourContinueContent.
 */
@Composable
fun ContinueButton(
    modifier: Modifier,
    isInternetConnectionAvailable: Boolean,
    dotColor1: Int,
    tabBackgroundColor: String,
    pageSelected: WelcomeTourPageType,
    continueButtonVisibilityChanged: (WelcomeTourPageType, Boolean) -> Unit,
    continueButtonVisible: Boolean,
    orRestorePurchaseTextClicked: () -> Unit,
    continueButtonTextClicked: () -> Unit
) {
    val shape = RoundedCornerShape(15.dp)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Because widthIn comes before fillMaxWidth, the row fills the column but never exceeds
        // 312dp. A 400dp-wide column gives a 312dp row, and a 280dp column gives a 280dp row.
        Row(
            modifier = Modifier
                .widthIn(max = 312.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Card(
                shape = shape,
            )
            {
                welcomeTourContinueContent(
                    pageSelected,
                    continueButtonVisibilityChanged,
                    continueButtonVisible,
                    orRestorePurchaseTextClicked,
                    continueButtonTextClicked,
                    isInternetConnectionAvailable,
                    dotColor1,
                    tabBackgroundColor
                )
            }
        }
    }
}

/**
 * isK removes one page from the pager. The screen returns early, before any pager is composed,
 * once the purchase state is Purchased.
 */
@Composable
fun WelcomeTourScreen(
    modifier: Modifier,
    intent: Intent?,
    viewModel: WelcomeTourViewModel,
    isK: Boolean
) {
    val subscriptionCoordinator = rememberCoroutineScope()
    val context = LocalContext.current
    // This is null when the context is not an Activity. In that case finish is skipped, but
    // MainActivity is still started.
    val screenFinisher = context as? Activity

    // The order is fixed: notify the view model, finish this activity, then start MainActivity
    // carrying the original intent's data URI. The remember keys rebuild the lambda whenever any
    // captured value changes.
    val navigateToMain = remember(viewModel, screenFinisher, context, intent) {
        {
            viewModel.onWelcomeTourClose()
            screenFinisher?.finish()
            context.startActivity(
                Intent(context, MainActivity::class.java).apply {
                    data = intent?.data
                    // Assigning flags replaces any existing flags rather than adding to them, so
                    // the only flag set is read-URI permission.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
            )
        }
    }

    // Only a timer-driven close, where isClosedByTimer is true, schedules the reminder
    // notification. Both paths report the close to the subscriptions manager and then navigate to
    // MainActivity.
    val onCloseClick = remember(viewModel, navigateToMain) {
        { isClosedByTimer: Boolean ->
            if (isClosedByTimer) {
                viewModel.notificationManager.schedule(Notification.RewakeAfter40minAfterWT)
            }
            viewModel.subscriptionsManager.onScreenClose(isClosedByTimer)
            navigateToMain()
        }
    }

    val tabPagerState = rememberPagerState {
        // With N enum values, the pager has N−1 pages when isK is true and N otherwise. The page
        // dropped is the last position.
        if (isK) WelcomeTourPageType.values().size - 1 else WelcomeTourPageType.values().size
    }
    val purchaseState: SubscriptionPurchaseState by viewModel.purchaseState.collectAsState()

    // A Purchased state closes without the reminder notification and returns, so nothing below
    // this point is composed. An Error state shows a short toast and then the screen is drawn as
    // usual.
    when (purchaseState) {
        is SubscriptionPurchaseState.Purchased -> {
            onCloseClick(false)
            return
        }

        is SubscriptionPurchaseState.Error -> {
            Toast.makeText(
                context,
                R.string.playBillingMainErrorMessage,
                Toast.LENGTH_SHORT
            ).show()
        }

        else -> Unit
    }

    val subscriptionsScreenState = viewModel.subscriptionsScreenState.collectAsState()
    val pageSelected = remember { mutableStateOf(WelcomeTourPageType.WT_SCREEN_1) }
    val isContinueButtonVisible = remember { mutableStateOf(false) }
    val startBeforeAfter = remember { mutableStateOf(false) }
    val isLoaderCurrentlyLoading = remember { mutableStateOf(false) }
    val isOfferEnabled = remember { mutableStateOf(false) }

    var beforeAfterTimerJob: Job? = null
    var continueButtonJob: Job? = null

    // This is keyed on the pager state, so it runs once for that state. All setup must come before
    // the final collect, because that collect suspends for as long as the effect is active.
    LaunchedEffect(key1 = tabPagerState) {
        viewModel.analyticsTracker.trackWelcomeTourScreenLoad()
        pageSelected.value = WelcomeTourPageType.WT_SCREEN_1
        startBeforeAfter.value = true
        beforeAfterTimerJob?.cancel()
        beforeAfterTimerJob = subscriptionCoordinator.launch {
            // Auto-advance example with 4 pages: ticks move the pager 0→1→2→3. At page 3, 3+1
            // equals pageCount 4, so the pager scrolls back to 0 and sets the flag false. The next
            // isRunning check then ends the loop, so the tour plays through once.
            startBeforeAfterTimer(
                isRunning = {
                    startBeforeAfter.value
                },
                onTick = {
                    subscriptionCoordinator.launch {
                        if (tabPagerState.currentPage + 1 == tabPagerState.pageCount) {
                            tabPagerState.animateScrollToPage(0)
                            startBeforeAfter.value = false
                        } else {
                            tabPagerState.animateScrollToPage(tabPagerState.currentPage + 1)
                        }
                    }
                }
            )
        }
        isContinueButtonVisible.value = false
        continueButtonJob?.cancel()
        // The flag becomes true 5000ms after the effect starts, unless the job is cancelled first.
        continueButtonJob = subscriptionCoordinator.launch {
            delay(5000)
            isContinueButtonVisible.value = true
        }
        isLoaderCurrentlyLoading.value = false
        isOfferEnabled.value = false
        // Keep the selected page type in sync with the pager
        snapshotFlow { tabPagerState.currentPage }.collect { page ->
            pageSelected.value = WelcomeTourPageType.values().firstOrNull { it.position == page }
                ?: pageSelected.value
        }
    }

    // Back is handled here only while the selected page's position is 2, and then it closes
    // without the reminder. On other pages this handler is disabled.
    BackHandler(enabled = pageSelected.value.position == 2) {
        onCloseClick(false)
    }

    val chooserTitle = stringResource(id = R.string.welcomeScreenNextButtonTxt)
    // Opens the URL through a system chooser titled with the resolved string. The title is read
    // during composition because stringResource cannot be called inside the coroutine.
    val onTermsOfUseClick = remember(subscriptionCoordinator, context, chooserTitle) {
        { url: String ->
            subscriptionCoordinator.launch {
                context.startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), chooserTitle)
                )
            }
            // Returning Unit makes the lambda's type (String) -> Unit instead of returning the
            // launched Job.
            Unit
        }
    }

    val onPrivacyPolicyClick = remember(subscriptionCoordinator, context, chooserTitle) {
        { url: String ->
            subscriptionCoordinator.launch {
                context.startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), chooserTitle)
                )
            }
            Unit
        }
    }

    // While the device is online and either the yearly or the monthly subscription is missing,
    // every recomposition asks the subscriptions manager to refresh its states.
    if (connectivityState().value == InternetConnectionState.Available && (subscriptionsScreenState.value.yearSubscription == null || subscriptionsScreenState.value.monthSubscription == null)) {
        viewModel.subscriptionsManager.updateStates()
    }

    // Scrolls the pager to the page either with an animation or in a single jump. It launches in
    // the remembered scope because scrolling must run in a coroutine.
    val scrollToPage = remember(subscriptionCoordinator, tabPagerState) {
        { page: Int, animate: Boolean ->
            subscriptionCoordinator.launch {
                if (animate) {
                    tabPagerState.animateScrollToPage(page)
                } else {
                    tabPagerState.scrollToPage(page)
                }
            }
            Unit
        }
    }
    // This is true only when a yearly subscription exists with trialEnabled set and the selected
    // plan is not Month. A null yearly subscription gives false.
    val yearAccessButtonVisible = (subscriptionsScreenState.value.yearSubscription?.trialEnabled
        ?: false) && subscriptionsScreenState.value.selectedPurchasePlan !is SelectedPurchasePlan.Month
    Scaffold(modifier = modifier.fillMaxSize()) { paddingValues ->
        val isInternetConnectionAvailable =
            connectivityState().value == InternetConnectionState.Available
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            HorizontalPager(
                state = tabPagerState,
                verticalAlignment = Alignment.Top
            ) { page ->
                welcomeTourContent(
                    screen = page,
                    tabBackgroundColor = starBackground,
                    dotColor = dotColor,
                    isKDevice = isK,
                    continueButtonVisible = yearAccessButtonVisible,
                    selectedPlanPrefDot = selectedPlanPrefDot,
                    triggerShowWeeklyOfferButton = scrollToPage,
                    pageSelected = pageSelected.value,
                    restorePurchaseText = {
                        navigateToMain()
                    },
                    onClick = {
                        startBeforeAfter.value = false
                        isOfferEnabled.value = true
                        context.onClickSubscriptionButton()
                    },
                    termsOfUseClicked = onTermsOfUseClick,
                    privacyPolicyClicked = onPrivacyPolicyClick,
                    subscriptionScreenState = subscriptionsScreenState.value,
                    isOfferEnabled = isOfferEnabled.value,
                )
            }

            // The extra bottom inset depends on the page. WT_FINAL gets 10+40=50dp, WT_SCREEN_3
            // gets 10+45=55dp, and every other page gets 10dp.
            val purgatoryPad = when (pageSelected.value) {
                WelcomeTourPageType.WT_FINAL -> {
                    40.dp
                }

                WelcomeTourPageType.WT_SCREEN_3 -> {
                    45.dp
                }

                else -> 0.dp
            }
            if (yearAccessButtonVisible) {
                ContinueButton(
                    Modifier
                        .fillMaxSize()
                        .padding(bottom = 10.dp + purgatoryPad),
                    isInternetConnectionAvailable,
                    dotColor1 = dotColor,
                    tabBackgroundColor = starBackground,
                    continueButtonVisibilityChanged = { _, yearButtonVisible ->
                        subscriptionCoordinator.launch {
                            // States are refreshed only when the content reports the yearly button
                            // as visible. A report of hidden does nothing.
                            if (yearButtonVisible) {
                                viewModel.subscriptionsManager.updateStates()
                            }
                        }
                    },
                    pageSelected = pageSelected.value,
                    continueButtonVisible = yearAccessButtonVisible,
                    orRestorePurchaseTextClicked = {
                        navigateToMain()
                    },
                    continueButtonTextClicked = {
                        context.onClickSubscriptionButton()
                        onCloseClick(true)
                    }
                )
            }
        }
    }
}

// Waits one second, then calls onTick every three seconds while isRunning returns true
private suspend fun startBeforeAfterTimer(isRunning: () -> Boolean, onTick: () -> Unit) {
    delay(1000)
    while (isRunning()) {
        // onTick launches its own coroutine, so the three-second wait is counted from each tick
        // and not from the end of the scroll animation.
        onTick()
        delay(3000)
    }
}
