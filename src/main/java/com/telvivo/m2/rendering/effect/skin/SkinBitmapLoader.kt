/*
 * Loads bitmaps by asset path through the drawer's asset helper, always in its fixed asset
 * category.
 */
package com.telvivo.m2.rendering.effect.skin

import android.graphics.Bitmap

class SkinBitmapLoader(val drawer: SkinEffectDrawer) {

    fun loadBitmap(path: String): Bitmap = drawer.assetHelper.loadBitmap(
        category = SkinEffectDrawer.ASSET_CATEGORY,
        asset = path
    )
}
