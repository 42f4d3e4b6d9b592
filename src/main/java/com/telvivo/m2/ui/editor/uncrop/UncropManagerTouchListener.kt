/*
 * Turns a press held for one second into a long tap on the main surface. ACTION_DOWN starts a
 * delayed coroutine that sends ON_LONG_TAP_START only if the manager's pointerIsDown is still
 * true. ACTION_UP clears it and sends ON_LONG_TAP_END.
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

class UncropManagerTouchListener(private val manager: UncropManager) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val editorActivity = manager.activity

        if (event.action == MotionEvent.ACTION_DOWN) {
            manager.pointerIsDown = true
            // Cancelling first leaves at most one pending timer.
            manager.longTapJob?.cancel()
            manager.longTapJob = editorActivity.lifecycleScope.launch {
                delay(1000)
                if (manager.pointerIsDown) {
                    editorActivity.findViewById<MainSurfaceView>(R.id.mainViewSurface).run {
                        baseGlobalTouch.isLongTap = true
                        guiCallback.onGestureEvent(GestureEventCallback.Events.ON_LONG_TAP_START)
                    }
                }
            }
        }

        // The job isn't cancelled here; the pointerIsDown check stops it.
        if (event.action == MotionEvent.ACTION_UP) {
            manager.pointerIsDown = false
            editorActivity.findViewById<MainSurfaceView>(R.id.mainViewSurface).run {
                baseGlobalTouch.isLongTap = false
                guiCallback.onGestureEvent(GestureEventCallback.Events.ON_LONG_TAP_END)
            }
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this listener.
        return true
    }

}
