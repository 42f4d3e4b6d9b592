/*
 * Wraps one gallery cell, fixing its height to the given value and turning taps into listener
 * calls that carry the stored URI, or into an error toast.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R

class GalleryViewHolder(view: View, height: Int, listener: GalleryItemClickListener): RecyclerView.ViewHolder(view) {
    /**
     * Stays Uri.EMPTY until assigned, so a qualifying tap before that passes an empty URI.
     */
    var uri: Uri = Uri.EMPTY

    val imageView: ImageView = view.findViewById(R.id.image)

    init {
        view.apply {
            layoutParams.height = height
            requestLayout()
            setOnClickListener {
                // A null tag or the string "error" shows the loading-error toast instead of
                // calling the listener.
                if (tag != null && tag != "error") listener.onItemClick(uri)
                else {
                    Toast.makeText(view.context, R.string.error_image_loading, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
