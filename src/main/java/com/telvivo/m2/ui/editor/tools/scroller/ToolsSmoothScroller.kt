package com.telvivo.m2.ui.editor.tools.scroller

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls a tools list so that its target item stands in the middle of the list. FAST takes a
 * quarter of the time per pixel that DEFAULT (the platform's smooth scroll) takes.
 */
open class ToolsSmoothScroller(
    context: Context,
    private val type: Type = Type.DEFAULT
) : LinearSmoothScroller(context) {

    enum class Type { DEFAULT, FAST }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        super.calculateSpeedPerPixel(displayMetrics) / if (type == Type.FAST) 4f else 1f
}
