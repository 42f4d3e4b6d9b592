/*
 * Springs the pager to a page offset from the current one.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pagerState: PagerState, stiffness: Float, nextPage: Int) {
    // Page 2 with nextPage 1 targets page 3.
    pagerState.animateScrollToPage(
        pagerState.currentPage + nextPage,
        animationSpec = spring(stiffness = stiffness),
    )
}
