/*
 * Groups drawable ids for a tool icon's enabled, disabled and selected states.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes

data class SkinIconResConfig(
    @DrawableRes
    val enabled: Int,
    @DrawableRes
    val disabled: Int,
    @DrawableRes
    val selected: Int
)
