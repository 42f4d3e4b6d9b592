/*
 * A linear layout manager whose smooth scrolls use a PositionSmoothScroller built from this
 * manager, the RecyclerView's context and the value 1, instead of the default scroller.
 */
package com.telvivo.m2.ui.widgets.recycleview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x
import unnamed.PositionSmoothScroller

class VariableScrollSpeedLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val context: Context = recyclerView.context
        val linearSmoothScroller: x = PositionSmoothScroller(this, context, 1)
        // The target is set before startSmoothScroll hands the scroller over.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
