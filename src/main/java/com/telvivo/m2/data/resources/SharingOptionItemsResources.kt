/*
 * Lazily builds the list of four sharing options. Each option pairs an icon and a label string
 * with an integer target numbered 0 to 3.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.ui.items.SharingOptionItem
import kotlin.LazyThreadSafetyMode

/**
 * This is built without locking, so the first access should come from a single thread. Each target
 * equals its item's list index, so reordering entries breaks that match for any code that relies
 * on it.
 */
val sharingOptionItemsResources by lazy(LazyThreadSafetyMode.NONE) {
    listOf(
        SharingOptionItem(
            iconRes = R.drawable.ic_save_to_galery,
            textRes = R.string.sharing_option_text_1,
            target = 0,
        ),
        SharingOptionItem(
            iconRes = R.drawable.ic_instagram_sharing,
            textRes = R.string.sharing_option_text_2,
            target = 1,
        ),
        SharingOptionItem(
            iconRes = R.drawable.ic_facebook_sharing,
            textRes = R.string.sharing_option_text_3,
            target = 2,
        ),
        SharingOptionItem(
            iconRes = R.drawable.ic_other,
            textRes = R.string.sharing_option_text_4,
            target = 3,
        ),
    )
}
