/*
 * Renders one page of the welcome tour pager. Indexes 0 and 1 show the two intro screens with the
 * view model's preview images, and index 2 shows the subscription screen fed from
 * subscriptionsState. Each page gets a graphics layer that shifts and fades it by its distance
 * from the current page, plus a pointer handler that reports swipes through onSwipe. Instances act
 * as the pager's page-content lambda, so the pager calls invoke with each page index.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.model.enums.WelcomeTourPageType
import com.telvivo.m2.subscriptions.SubscriptionsScreenState
import com.telvivo.m2.ui.subscriptions.SubscribeScreen
import kotlin.math.abs

class WelcomeTourPageContent(
    private val modifier: Modifier,
    private val pagerState: PagerState,
    private val onSwipe: (WelcomeTourPageType?, WelcomeTourPageType?) -> Unit,
    private val viewModel: WelcomeTourViewModel,
    private val onPrimaryAction: (WelcomeTourPageType) -> Unit,
    private val onSecondaryAction: (WelcomeTourPageType) -> Unit,
    private val onPopupResult: (Boolean) -> Unit,
    private val firstScreenFlag: MutableState<Boolean>,
    private val secondScreenFlag: MutableState<Boolean>,
    private val subscriptionsState: State<SubscriptionsScreenState?>
): @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: PagerScope,
        page: Int
    ) = Box(
        modifier = modifier
            // Shifts and fades the page according to its distance from the current page
            .graphicsLayer {
                val pageOffset = pagerState.currentPage - page
                // The offset keeps its sign, so each page is held in place whichever way the
                // swipe goes.
                val signedPageOffset = pagerState.currentPageOffsetFraction + pageOffset
                // Example: currentPage 1 with offset fraction 0.3. Page 1 gets 0.3, so it moves
                // right 0.3 widths at alpha 0.7. Page 2 gets -0.7, so it moves left 0.7 widths at
                // alpha 0.3.
                translationX = size.width * signedPageOffset
                alpha = 1 - abs(signedPageOffset)
            }
            .fillMaxSize()
            .pointerInput(Unit) {
                // The Unit key starts this block once per node and does not restart it when
                // pagerState or onSwipe change.
                pagerSwipeHandler(
                    state = pagerState,
                    onSwipe = onSwipe
                )
            },
        contentAlignment = Alignment.TopCenter
    ) {
        val (firstImage, secondImage) = viewModel.previewImagesPair

        // Indexes outside 0 to 2 match no branch and leave the Box empty.
        when (page) {
            FIRST_SCREEN -> WelcomeTourFirstScreen(
                modifier = modifier,
                state = firstScreenFlag.value,
                image = firstImage,
                onPrimaryAction = onPrimaryAction,
                onSecondaryAction = onSecondaryAction
            )
            SECOND_SCREEN -> WelcomeTourSecondScreen(
                modifier = modifier,
                image = secondImage,
                state = secondScreenFlag.value
            )
            // The trailing block reads both view model flows when it runs, not when the page is
            // composed.
            THIRD_SCREEN -> SubscribeScreen(
                modifier = modifier,
                state = subscriptionsState.value,
                onTrialSwitch = viewModel::onTrialSwitch,
                onSubscriptionChange = viewModel::onSubscriptionChange,
                onPrimaryAction = onPrimaryAction,
                onSecondaryAction = onSecondaryAction
            ) {
                // Show the popup once if it is enabled, otherwise report the result directly
                if (viewModel.popupShowedStateFlow.value.not() && viewModel.subscriptionsScreenState.value.popupEnabled) {
                    viewModel.updatePopupVisibility(true)
                } else {
                    onPopupResult(true)
                }
            }
        }
    }

    companion object {
        /**
         * These are page indexes in pager order, and the branches above depend on this numbering.
         */
        private const val FIRST_SCREEN = 0
        private const val SECOND_SCREEN = FIRST_SCREEN + 1
        private const val THIRD_SCREEN = SECOND_SCREEN + 1
    }
}
