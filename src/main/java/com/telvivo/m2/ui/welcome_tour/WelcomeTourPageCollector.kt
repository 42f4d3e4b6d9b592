/*
 * Handles each page index emitted by the tour's pager. It maps the index to a WelcomeTourPageType
 * and publishes it as the current page. For the trial page it notifies the subscriptions manager,
 * and for before/after pages it logs a wt_view event. It then stops both before/after timers and
 * clears their flags. On a before/after page it launches a fresh coroutine in the given scope that
 * alternates that page's image. The Ref holders keep each timer's Job between emissions so the
 * next page change can cancel it.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.runtime.MutableState
import com.telvivo.m2.analytics.model.OnBoardingEvents
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.model.enums.WelcomeTourPageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class WelcomeTourPageCollector(
    private val viewModel: WelcomeTourViewModel,
    private val timer1Job: Ref.ObjectRef<Job?>,
    private val timer2Job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val currentPage: MutableState<WelcomeTourPageType>,
    private val timer1Enabled: MutableState<Boolean>,
    private val timer2Enabled: MutableState<Boolean>,
    private val isAfterImage1: MutableState<Boolean>,
    private val isAfterImage2: MutableState<Boolean>
) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Indexes missing from WelcomeTourPageType.map are ignored, so nothing is logged, reset or
        // cancelled.
        val page = WelcomeTourPageType.map[value] ?: return

        when (page) {
            WelcomeTourPageType.TRIAL_SWITCH -> viewModel.subscriptionsManager.screenShown()
            WelcomeTourPageType.BEFORE_AFTER_1, WelcomeTourPageType.BEFORE_AFTER_2 -> {
                // screenNum is one-based, so a page at position 2 is logged as 3.
                viewModel.welcomeTourManager.analyticsManager.logEvent(
                    OnBoardingEvents.WelcomeTour("wt_view", mapOf("screenNum" to page.position + 1))
                )
            }
        }

        currentPage.value = page

        // Reset all timers and states
        timer1Enabled.value = false
        timer2Enabled.value = false
        isAfterImage1.value = false
        isAfterImage2.value = false

        // Cancel existing timers
        timer1Job.element?.cancel()
        timer2Job.element?.cancel()

        when (page) {
            WelcomeTourPageType.BEFORE_AFTER_1 -> {
                timer1Enabled.value = true
                timer1Job.element?.cancel()
                timer1Job.element = scope.launch {
                    startBeforeAfterTimer(
                        isEnabled = { timer1Enabled.value },
                        toggleState = { isAfterImage1.value = !isAfterImage1.value }
                    )
                }
            }
            WelcomeTourPageType.BEFORE_AFTER_2 -> {
                timer2Enabled.value = true
                timer2Job.element?.cancel()
                timer2Job.element = scope.launch {
                    startBeforeAfterTimer(
                        isEnabled = { timer2Enabled.value },
                        toggleState = { isAfterImage2.value = !isAfterImage2.value }
                    )
                }
            }
            else -> { /* Do nothing for other pages */
            }
        }
    }
}

/**
 * Flips a page's before/after image: first after one second, then every three seconds, while
 * isEnabled returns true (the same rhythm as the tour's page timer).
 */
private suspend fun startBeforeAfterTimer(isEnabled: () -> Boolean, toggleState: () -> Unit) {
    delay(1000)
    // The flag is read only after each three-second wait, so cancelling the Job is what stops a
    // timer promptly.
    while (isEnabled()) {
        toggleState()
        delay(3000)
    }
}
