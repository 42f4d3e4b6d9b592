/*
 * Returning true tells Android the event is handled, so the attached view's own touch handling
 * never receives it.
 */
package com.telvivo.m2.model.category

import android.view.MotionEvent
import android.view.View

// Consumes every touch event.
private class RunWhenListenersDisabledTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
