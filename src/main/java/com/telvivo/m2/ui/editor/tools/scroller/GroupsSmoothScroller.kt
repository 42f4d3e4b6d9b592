/*
 * A horizontal smooth scroller for the group tools list that snaps to start. It then shifts the
 * distance so that the selected group's view ends up near the screen center, and it rescales the
 * per-pixel speed and the scroll time by one modifier.
 */
package com.telvivo.m2.ui.editor.tools.scroller

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter

class GroupsSmoothScroller(
    context: Context,
    private val adapter: GroupToolsAdapter,
    private val recyclerView: RecyclerView
) : LinearSmoothScroller(context) {

    private val speedModifier = 125f

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        val dt = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)

        // The selected item's index field is used as its adapter position. If no item is selected
        // or its view is not laid out, half the width counts as 0.
        val selectedItem = adapter.currentList.firstOrNull { it.isSelected }
        val selectedView = selectedItem?.let { recyclerView.findViewHolderForAdapterPosition(it.index) }?.itemView
        val selectedViewWidthHalf = selectedView?.width?.div(2) ?: 0

        // For example, with a 1080 px screen and a 200 px selected view the result is 540 − 100 +
        // dt, which is 440 + dt.
        return Resources.getSystem().displayMetrics.widthPixels / 2 - selectedViewWidthHalf + dt
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // The per-pixel time is divided by 125.
        return super.calculateSpeedPerPixel(displayMetrics) / speedModifier
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        // The time for dx is multiplied by 125, which offsets the division above.
        return super.calculateTimeForScrolling(dx) * speedModifier.toInt()
    }
}
