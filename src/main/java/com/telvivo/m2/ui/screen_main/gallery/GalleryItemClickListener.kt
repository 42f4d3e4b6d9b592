/*
 * Callback contract through which a gallery cell reports the tapped image URI.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.net.Uri

interface GalleryItemClickListener {
    fun onItemClick(uri: Uri)
}
