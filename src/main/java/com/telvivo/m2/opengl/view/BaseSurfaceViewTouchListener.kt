/*
 * Forwards touches from whatever view it is set on to the wrapped BaseSurfaceView.
 */
package com.telvivo.m2.opengl.view

import android.view.MotionEvent
import android.view.View

private class BaseSurfaceViewTouchListener(private val view: BaseSurfaceView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returns dispatchTouchEvent's result, so the event counts as consumed only if the wrapped
        // view handles it.
        return view.dispatchTouchEvent(event)
    }
}
