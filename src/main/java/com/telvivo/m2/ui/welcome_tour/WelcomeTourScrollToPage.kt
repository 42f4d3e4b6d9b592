/*
 * Animates a pager to a page found by offset from its current page, using a spring with the
 * caller's stiffness.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToPage(pagerState: PagerState, nextPage: Int, stiffness: Float) {
    // nextPage is an offset, not an index: from page 2, a value of 1 targets page 3 and -1 targets
    // page 1.
    val page = pagerState.currentPage + nextPage
    pagerState.animateScrollToPage(
        page = page,
        animationSpec = spring(stiffness = stiffness)
    )
}
