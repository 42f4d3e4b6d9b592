/*
 * Turns presses on a view into long-tap start and end events for the main surface view. It uses a
 * coroutine timer and a pointer-down flag kept on the manager. A press arms the timer, and a
 * release clears the flag.
 */
package com.telvivo.m2.ui.editor.uncrop

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvivo.m2.R
import com.telvivo.m2.opengl.callback.GestureEventCallback
import com.telvivo.m2.opengl.view.MainSurfaceView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UncropManagerSurfaceTouchListener(
    private val manager: UncropManager
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        if (event!!.action == MotionEvent.ACTION_DOWN) {
            manager.pointerIsDown = true
            // Cancelling the earlier timer stops an older press from firing a late long tap.
            manager.longTapJob?.cancel()

            // Treat the press as a long tap if the pointer is still down after one second
            manager.longTapJob = manager.activity.lifecycleScope.launch {
                delay(1000)
                // If the pointer was released within the second, this check skips the start event.
                if (manager.pointerIsDown) {
                    manager.activity.findViewById<MainSurfaceView>(R.id.mainViewSurface)
                        .apply {
                            this.baseGlobalTouch.isLongTap = true
                            this.guiCallback.onGestureEvent(
                                GestureEventCallback.Events.ON_LONG_TAP_START
                            )
                        }
                }
            }
        }
        // The end event is sent on every release, even if no long tap began.
        if (event.action == MotionEvent.ACTION_UP) {
            manager.pointerIsDown = false
            manager.activity.findViewById<MainSurfaceView>(R.id.mainViewSurface).apply {
                this.baseGlobalTouch.isLongTap = false
                this.guiCallback.onGestureEvent(GestureEventCallback.Events.ON_LONG_TAP_END)
            }
        }
        // Returning true claims the gesture, so the view keeps getting later events.
        return true
    }
}
