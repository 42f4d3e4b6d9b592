/*
 * Pairs a sharing option type with the icon and name resources shown for it.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.resources.SharingOptionType

data class SharingOptionItem(
    val iconRes: Int,
    val nameRes: Int,
    val optionType: SharingOptionType,
)
