/*
 * Sets up hairstyle rendering from a hair mask and later replaces the rendered image, alone or
 * with a new mask.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap

interface HairstyleSurfaceManager {
    fun initHairstyleTools(hair_mask: Bitmap)
    fun setNewHairstyleImage(renderedImage: Bitmap)
    fun setNewImageAndMask(hair_mask: Bitmap, renderedImage: Bitmap)
}
