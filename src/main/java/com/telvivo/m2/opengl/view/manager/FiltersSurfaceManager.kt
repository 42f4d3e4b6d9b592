/*
 * Groups the surface calls for filter tools: setup, activation by position with a start image,
 * deactivation and integer opacity.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap

interface FiltersSurfaceManager {
    fun initFiltersTools()
    fun activateFiltersTool(activePosition: Int, startImage: Bitmap)

    fun deactivateFiltersTools()
    fun setFiltersToolOpacity(opacity: Int)
}
