package com.telvivo.m2.di

import android.graphics.Bitmap
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R

/** The colour the mask tools paint with (R.color.mask_brush_color), as the bitmap their mask drawers load. */
class MaskColorInitializer {
    fun initialize(): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply {
        eraseColor(FaceApplication.context().getColor(R.color.mask_brush_color))
    }
}
