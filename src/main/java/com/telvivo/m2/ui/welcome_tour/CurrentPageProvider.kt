/*
 * Reports the pager's current page index each time it is invoked.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.foundation.pager.PagerState

class CurrentPageProvider(private val pagerState: PagerState): Function0<Int> {
    override fun invoke() : Int {
        return pagerState.currentPage
    }
}
