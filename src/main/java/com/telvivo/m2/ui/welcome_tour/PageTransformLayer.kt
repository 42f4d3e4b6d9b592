/*
 * Slides and fades one page according to its distance from the pager's scroll position, writing
 * the result into a GraphicsLayerScope.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.absoluteValue

@OptIn(ExperimentalFoundationApi::class)
class PageTransformLayer(private val pagerState: PagerState, private val page: Int) :
    Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layerScope: GraphicsLayerScope) {
        // Signed distance in pages, fractional mid-swipe. For example, currentPage 1, fraction
        // 0.25 and page 2 give -0.75.
        val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction

        layerScope.apply {
            // With pageOffset -0.75 the page moves three quarters of its width left and its alpha
            // becomes 0.25.
            translationX = size.width * pageOffset
            alpha = (1 - pageOffset.absoluteValue)
        }
    }
}
