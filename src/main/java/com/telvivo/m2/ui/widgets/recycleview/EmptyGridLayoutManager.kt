package com.telvivo.m2.ui.widgets.recycleview

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid layout lock default to 0 scroll, no matter what
 */
class EmptyGridLayoutManager protected constructor() : GridLayoutManager(null, 0) {
    override fun canScrollVertically(): Boolean = false
}
