/*
 * Draws one page of the welcome tour pager inside a Box that carries a graphics layer transform
 * and a drag handler, both built from pagerState. Page index 0 shows the first screen with the
 * isAfterImage1 flag and the first preview image. Index 1 shows the second screen with the second
 * image and the isAfterImage2 flag. Index 2 shows the subscribe screen wired to view model
 * callbacks. Because the state fields are read inside invoke, changes to them recompose the page.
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
import com.telvivo.m2.subscriptions.SubscriptionsScreenState
import com.telvivo.m2.ui.subscriptions.SubscribeScreen

class WelcomeTourPagerContent(
    private val modifier: Modifier,
    private val pagerState: PagerState,
    private val scrollToPage: (Int, Float) -> Unit,
    private val onTermsClick: (Int) -> Unit,
    private val onPolicyClick: (Int) -> Unit,
    private val viewModel: WelcomeTourViewModel,
    private val closeSubscriptionScreen: (Boolean) -> Unit,
    private val isAfterImage1: MutableState<Boolean>,
    private val isAfterImage2: MutableState<Boolean>,
    private val subscriptionsScreenState: State<SubscriptionsScreenState>,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // page from 0..2
        Box(
            modifier = modifier
                .graphicsLayer(PageTransformLayer(pagerState, page))
                .fillMaxSize()
                .pointerInput(Unit, PagerDragHandler(pagerState, scrollToPage)),
            contentAlignment = Alignment.TopCenter,
        ) {
            // An index outside 0..2 matches no branch and leaves the Box empty.
            when (page) {
                0 -> WelcomeTourFirstScreen(
                    modifier,
                    isAfterImage1.value,
                    viewModel.previewImagesPair.first,
                    onTermsClick,
                    onPolicyClick
                )

                1 -> WelcomeTourSecondScreen(
                    modifier,
                    viewModel.previewImagesPair.second,
                    isAfterImage2.value,
                )

                // The subscribe screen's close action always passes true to
                // closeSubscriptionScreen.
                2 -> SubscribeScreen(
                    modifier,
                    subscriptionsScreenState.value,
                    viewModel::onTrialSwitch,
                    viewModel::onSubscriptionChange,
                    onTermsClick,
                    onPolicyClick,
                    { closeSubscriptionScreen(true) },
                )
            }
        }
    }
}
