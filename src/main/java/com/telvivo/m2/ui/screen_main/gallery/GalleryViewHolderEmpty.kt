/*
 * Placeholder gallery cell whose work is sizing its view to the given height and exposing its
 * image view.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R

class GalleryViewHolderEmpty(view: View, height: Int): RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.image)

    init {
        view.apply {
            // Edits the existing layout params, which inflating with a parent supplies.
            layoutParams.height = height
            requestLayout()
            isClickable = false
            setOnClickListener { }
        }
    }
}
