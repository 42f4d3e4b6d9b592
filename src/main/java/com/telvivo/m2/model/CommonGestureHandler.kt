/*
 * Turns gesture events into press and release calls on the view model. It remembers the previous
 * event, so a long-tap end releases only when it directly follows a long-tap start.
 */
package com.telvivo.m2.model

import com.telvivo.m2.opengl.callback.GestureEventCallback

class CommonGestureHandler constructor(
    private val viewModel: EditorViewModel,
) : GestureHandler {

    private var lastEvent: GestureEventCallback.Events? = null

    override fun handle(event: GestureEventCallback.Events) {
        when (event) {
            GestureEventCallback.Events.ON_TAP_UP -> viewModel.originalPressed()
            GestureEventCallback.Events.ON_TAP_DOWN -> viewModel.originalUnpressed()
            GestureEventCallback.Events.ON_LONG_TAP_END -> {
                lastEvent?.let {
                    if (it == GestureEventCallback.Events.ON_LONG_TAP_START) {
                        viewModel.originalUnpressed()
                    }
                }
            }
            else -> {}
        }
        // Every event is recorded, including ignored ones, so any event between a long-tap start
        // and its end stops that release.
        lastEvent = event
    }
}
