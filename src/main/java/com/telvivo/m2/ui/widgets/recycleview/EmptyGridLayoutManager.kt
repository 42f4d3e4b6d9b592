package com.telvivo.m2.ui.widgets.recycleview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid layout lock default to 0 scroll, no matter what
 */
class EmptyGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    override fun canScrollVertically(): Boolean = false
}
