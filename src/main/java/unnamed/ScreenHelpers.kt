/*
 * Builds the Compose screens around an external browser flow: ScreenLayout picks between a
 * discount badge and a width-capped continue button, and OpenExternalBrowser owns the pager, the
 * loading and error flags and the callbacks for closing, reopening and opening links.
 * OpenExternalBrowser reads its data from BrowserViewModel flows. It resets its screen state
 * whenever the pager moves to a new page, and it starts a product reload when offers are missing
 * while the network is available. Most of this state and these callbacks are handed to
 * ScaffoldBody, which draws the pages. pollWhile is a separate suspend helper that repeats an
 * action with a fixed delay.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun ScreenLayout(
    modifier: Modifier,
    subscriptionItem: SubscriptionItem,
    ssType: SsType,
    compactScreen: Boolean,
    currentScreen: ScreenType,
    onGoBack: (ssType: SsType, screenType: ScreenType) -> Unit,
    consentKeyboardState: Boolean,
    onContinue: () -> Unit,
    onSubscribeClick: () -> Unit,
) {
    // Only the SS_SCREEN screen type shows the discount badge; every other screen type gets the
    // continue button layout.
    if (currentScreen == ScreenType.SS_SCREEN) {
        DiscountBadge(
            subscriptionDetails = subscriptionItem,
            ssType = ssType,
            onSubscribeClick = onSubscribeClick,
            modifier = modifier,
            compactConsentScreen = compactScreen
        )
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The row fills the available width up to 312 dp, so on wide screens the content keeps
            // that width and the column centers it at the bottom.
            Row(
                modifier = Modifier
                    .widthIn(max = 312.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ContentSurface(null, RoundedCornerShape(15.dp), null, null) {
                    // The go-back callback, which takes the type and screen, is wired in as the
                    // continue-clicked handler, and the keyboard consent flag drives
                    // showLogoAndBranding.
                    ContinueButtonComposable(
                        screenType = currentScreen,
                        onContinueClicked = onGoBack,
                        showLogoAndBranding = consentKeyboardState,
                        onContinueButtonClick = onContinue
                    )
                }
            }
        }
    }

}

@Composable
fun OpenExternalBrowser(
    modifier: Modifier,
    browser: Intent,
    viewModel: BrowserViewModel,
    compactConsentScreen: Boolean,
    startInQrMode: Boolean,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val activity = context as? Activity
    val keepOpenInBrowser = remember { mutableStateOf(false) }
    // Without an Activity the browser is launched from the plain context with a no-op callback, so
    // keepOpenInBrowser can only become true on the activity path. The lambda is remembered on
    // these keys and is reused until one of them changes.
    val browserIntent = remember(viewModel, activity, context, browser) {
        {
            if (activity != null)
                viewModel.launchBrowser(activity, browser) { keepOpenInBrowser.value = true }
            else
                viewModel.launchBrowser(context, browser) {}
        }
    }
    // Closing always calls viewModel.close first; passing true then relaunches the browser intent,
    // while false only closes.
    val onClose = remember(viewModel, browserIntent) {
        { reopenBrowser: Boolean ->
            viewModel.close()
            if (reopenBrowser) browserIntent()
        }
    }
    // Starts on the QR page when requested, otherwise on the first page.
    val pagerState = rememberPagerState(
        initialPage = if (startInQrMode) 2 else 0,
        pageCount = remember(compactConsentScreen) { { if (compactConsentScreen) 3 else 4 } }
    )
    val webUrl = viewModel.urlFlow.collectAsState()
    // Keyed on the URL value, so handleBrowserEvent runs again each time a different URL is
    // emitted.
    LaunchedEffect(webUrl.value) {
        handleBrowserEvent(context, webUrl.value, onClose)
    }
    val titleState = viewModel.titleFlow.collectAsState()
    val subtitleState = viewModel.subtitleFlow.collectAsState()
    val currentScreenState = remember { mutableStateOf(ScreenType.WT_SCREEN_1) }
    val showErrorScreen = remember { mutableStateOf(false) }
    val showLongLoadingScreen = remember { mutableStateOf(false) }
    val showLoadingScreen = remember { mutableStateOf(false) }
    val isFirstLoad = remember { mutableStateOf(false) }
    // The pager collector below captures these two variables: lastPage skips repeated emissions of
    // the same page, and pendingJob lets a new page cancel the previous page's loading check.
    var lastPage: Int? = null
    var pendingJob: Job? = null

    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (lastPage == page) return@collect
            lastPage = page
            // Cancelling the earlier job keeps a slow isLoading check for the previous page from
            // overwriting the flag after the user has moved on.
            pendingJob?.cancel()
            currentScreenState.value = viewModel.screenForPage(page)
            // All overlay flags are cleared before the new page's loading state is known, so no
            // error or loading screen from the previous page carries over.
            showErrorScreen.value = false
            showLoadingScreen.value = false
            showLongLoadingScreen.value = false
            isFirstLoad.value = false
            pendingJob = coroutineScope.launch {
                showLoadingScreen.value = viewModel.isLoading(page)
            }
        }
    }

    // A screen whose category is 2 counts as a consent screen, and on it the back action is
    // intercepted by PreventUserFromGoingBack.
    val isConsentScreen = currentScreenState.value.category == 2

    // Back on a consent screen closes the flow without reopening the browser.
    val onUserBack = remember(onClose) {
        { onClose(false) }
    }

    PreventUserFromGoingBack(isConsentScreen, onUserBack)

    val msgFail = stringResource(R.string.no_browser_to_open)

    val requestConsentScreen = remember(coroutineScope, context, msgFail) {
        { url: String ->
            coroutineScope.launch {
                context.openInBrowser(url, msgFail)
            }
        }
    }

    val requestQrScreen = remember(coroutineScope, context, msgFail) {
        { url: String ->
            coroutineScope.launch {
                context.openInCustomTab(url, msgFail)
            }
        }
    }

    val consentState = titleState.value
    val keepInputInSs4 = SsTypeUtils.isSs4(consentState.ssType)

    // Takes the first non-null item in the order main, alt, promo, fallback, and is null only when
    // all four are missing.
    val consentStatus = consentState.mainItem ?: consentState.altItem ?: consentState.promoItem ?: consentState.fallbackItem

    // Reload the offers while online if the ones needed for this type are missing.
    val needsReload = rememberNetworkStatus().value == NetworkStatus.Available && (
            if (keepInputInSs4) {
                // For isSs4 types a reload is needed only when all four items are null.
                consentStatus == null
            } else if (consentState.ssType == SsType.SS4) {
                consentState.altItem == null && consentState.promoItem == null
            } else {
                // For any other type, either a missing main item or missing alt and promo items
                // triggers a reload; for example, main present, alt null and promo present gives
                // false.
                consentState.mainItem == null ||
                    consentState.altItem == null && consentState.promoItem == null
            })
    // The effect restarts only when needsReload changes value, so a load starts once each time it
    // turns true, not on every recomposition.
    LaunchedEffect(needsReload) {
        if (!needsReload) return@LaunchedEffect
        viewModel.analytics.reset()
        val productLoader = viewModel.productLoader
        // The load runs in the loader's own scope, so it keeps going even if this effect is
        // cancelled by leaving composition or by needsReload turning false.
        productLoader.scope.launch { productLoader.load() }
    }

    val scrollToPage = remember(coroutineScope, pagerState) {
        { page: Int, animate: Boolean ->
            coroutineScope.launch {
                // With animate the pager scrolls smoothly; otherwise it jumps straight to the
                // page.
                if (animate) pagerState.animateScrollToPage(page) else pagerState.scrollToPage(page)
            }
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize()
    ) {
        ScaffoldBody(
            modifier = modifier,
            pagerState = pagerState,
            onScrollToPage = scrollToPage,
            compactConsentScreen = compactConsentScreen,
            browserIntent = browserIntent,
            coroutineScope = coroutineScope,
            activity = activity,
            viewModel = viewModel,
            onClose = onClose,
            onShowSnackbar = requestConsentScreen,
            onApprove = requestQrScreen,
            showLongLoadingScreen = showLongLoadingScreen,
            isFirstLoad = isFirstLoad,
            titleState = titleState,
            subtitleState = subtitleState,
            currentScreenState = currentScreenState,
            context = context
        )
    }
}


/** Waits a second, then runs [action] every three seconds for as long as [condition] holds. */
suspend fun pollWhile(condition: () -> Boolean, action: () -> Unit) {
    delay(1000.milliseconds)
    // The condition is checked before each action, so if it is already false after the first
    // second the action never runs. If it holds twice, the action runs at about 1 s and 4 s, and
    // the loop ends at the check near 7 s.
    while (condition()) {
        action()
        delay(3000.milliseconds)
    }
}
