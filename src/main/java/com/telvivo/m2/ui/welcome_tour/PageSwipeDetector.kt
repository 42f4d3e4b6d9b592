/*
 * Turns horizontal drags into single-page step requests for a pager, consuming every pointer
 * change so other handlers don't receive it.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputScope

@ExperimentalFoundationApi
suspend fun PointerInputScope.detectPageSwipe(
    pagerState: PagerState,
    scrollToPage: (Int, Float) -> Unit
) =
    detectDragGestures(
        onDrag = { pointerInputChange, offset ->
            pointerInputChange.consume()
            val scrollOnPage: Int
            val velocity: Float
            when {
                // Dragging right steps back one page at velocity 50, except on page 0.
                offset.x > 0 && pagerState.currentPage > 0 -> {
                    scrollOnPage = -1
                    velocity = 50f
                    scrollToPage(scrollOnPage, velocity)
                }
                // Dragging left steps forward at velocity 200 only from pages 0 and 1, so page 2
                // is the last one reachable. Both branches run on every drag event, not once per
                // gesture.
                offset.x < 0 && pagerState.currentPage < 2 -> {
                    scrollOnPage = 1
                    velocity = 200f
                    scrollToPage(scrollOnPage, velocity)
                }
            }

        },
        onDragStart = { },
    )
