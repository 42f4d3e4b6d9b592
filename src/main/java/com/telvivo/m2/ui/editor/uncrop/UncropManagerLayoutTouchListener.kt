/*
 * Passes every touch on its view to the main zoom layout, which returns the consumed flag.
 */
package com.telvivo.m2.ui.editor.uncrop

import android.view.MotionEvent
import android.view.View
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout

class UncropManagerLayoutTouchListener(
    private val manager: UncropManager
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The zoom layout is looked up on each event, and a null event throws.
        return manager.activity.findViewById<SurfaceZoomLayout>(R.id.mainViewZoomLayout)
            .onTouchEvent(event!!)
    }
}
