/*
 * Consumes every touch on its view without acting on it.
 */
package com.telvivo.m2.model.category

import android.view.MotionEvent
import android.view.View

class ShapeToolsViewModelTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
