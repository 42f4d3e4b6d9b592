/*
 * Holds a before and an after bitmap together as one value.
 */
package com.telvivo.m2.ui.welcome_tour

import android.graphics.Bitmap

/**
 * Java callers read both as plain fields, not getters.
 */
data class WTPreviewImages(
    @JvmField val before: Bitmap,
    @JvmField val after: Bitmap
)
