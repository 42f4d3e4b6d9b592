/*
 * Pairs a drawable resource id with a string resource id as a value.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class NotFoundItem(
    @DrawableRes val iconRes: Int,
    @StringRes val headerRes: Int,
)
