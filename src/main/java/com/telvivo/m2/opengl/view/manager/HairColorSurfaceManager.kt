/*
 * Groups the surface calls for hair color tools. Setup takes a color map. Activation takes an
 * image, position, hue, brightness and a list of bitmaps each paired with a Boolean, and the group
 * also covers opacity and deactivation.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap

interface HairColorSurfaceManager {
    fun initHairColorTools(colorMap: Bitmap, opacity: Float)
    fun activateHairColorTool(
        image: Bitmap,
        position: Int,
        hue: Float,
        brightness: Float,
        colors: List<Pair<Bitmap, Boolean>>
    )

    fun setHairColorToolOpacity(opacity: Float)
    fun deactivateHairColorTools()
}
