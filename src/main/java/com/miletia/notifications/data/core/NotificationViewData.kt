/*
 * Bundles resource IDs for a notification's title and message, with optional icon and image IDs
 * defaulting to 0.
 */
package com.miletia.notifications.data.core

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class NotificationViewData(
    @DrawableRes
    val iconRes: Int = 0,
    @DrawableRes
    val imageRes: Int = 0,
    @StringRes
    val titleRes: Int,
    @StringRes
    val messageRes: Int,
)
