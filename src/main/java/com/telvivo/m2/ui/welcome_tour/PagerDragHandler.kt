/*
 * Turns mostly horizontal drags into one-page moves on a pager whose last page index is 2, passing
 * a direction and a fixed velocity to the callback.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

internal class PagerDragHandler(
    private val pagerState: PagerState,
    private val scrollToPage: (direction: Int, velocity: Float) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
            // onDrag runs for every movement delta, so one long drag can call scrollToPage several
            // times.
            detectDragGestures(
                onDrag = { change, dragAmount ->
                    // Dragging is disabled on the last page
                    if (pagerState.currentPage == 2) return@detectDragGestures
                    change.consume()
                    //Swipe Right
                    if (dragAmount.x > 0 && abs(dragAmount.x) > (abs(dragAmount.y) * 1.5) && pagerState.currentPage > 0) {
                        // A rightward drag counts only when x exceeds 1.5 times y: x=30 with y=15
                        // passes, but y=25 fails.
                        scrollToPage(-1 , 50F)
                    }
                    //Swipe Left
                    else if (dragAmount.x < 0 && abs(dragAmount.x) > (abs(dragAmount.y) * 1.5) && pagerState.currentPage < 2) scrollToPage(1, 200F)
                },
            )
        }
}
