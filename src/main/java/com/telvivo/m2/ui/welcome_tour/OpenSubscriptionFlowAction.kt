/*
 * Wraps openSubscriptionFlow as a plain () -> Unit: invoke returns at once and the call runs in a
 * coroutine launched on the given scope.
 */
package com.telvivo.m2.ui.welcome_tour

import android.app.Activity
import com.telvivo.m2.model.WelcomeTourViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenSubscriptionFlowAction(
    private val activity: Activity,
    private val model: WelcomeTourViewModel,
    private val scope: CoroutineScope
): () -> Unit {
    override fun invoke() {
        scope.launch {
            openSubscriptionFlow(activity = activity, model = model)
        }
    }
}
