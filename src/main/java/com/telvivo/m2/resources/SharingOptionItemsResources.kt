/*
 * Lists, on first read, four share destinations in a fixed order (save to gallery, Instagram,
 * Facebook and other), each given positionally as icon, label and SharingOptionType.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.ui.items.SharingOptionItem

/**
 * NONE adds no locking, so the first access must come from a single thread.
 */
val sharingOptionItemsResources by lazy(LazyThreadSafetyMode.NONE) {
    listOf(
        SharingOptionItem(
            R.drawable.ic_icon_save,
            R.string.save_to_gallery,
            SharingOptionType.SAVE_TO_GALLERY
        ),
        SharingOptionItem(
            R.drawable.ic_icon_1_instagram,
            R.string.instagram,
            SharingOptionType.INSTAGRAM
        ),

        SharingOptionItem(
            R.drawable.ic_icon_1_facebook,
            R.string.facebook,
            SharingOptionType.FACEBOOK
        ),

        SharingOptionItem(
            R.drawable.ic_icon_3_other,
            R.string.other,
            SharingOptionType.OTHER
        ),
    )
}
