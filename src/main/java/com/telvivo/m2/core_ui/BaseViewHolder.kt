/*
 * RecyclerView holder base; each subclass implements bind to display one item of type T.
 */
package com.telvivo.m2.core_ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) :
    RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)

}
