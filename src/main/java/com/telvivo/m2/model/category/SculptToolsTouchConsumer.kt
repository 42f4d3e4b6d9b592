/*
 * Consumes every touch by returning true, so the view's own touch handling never runs.
 */
package com.telvivo.m2.model.category

import android.view.MotionEvent
import android.view.View

class SculptToolsTouchConsumer : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
