/*
 * Groups the surface calls for background tools. Setup and activation take a bitmap and an
 * opacity. The group also covers opacity changes, a callback that can be set and reset, and zoom
 * that can be switched on or off or set from a BackgroundZoomState.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.opengl.callback.BackgroundCallBack
import com.telvivo.m2.opengl.shapes.BackgroundGrid

interface BackgroundSurfaceManager {

    fun initBackgroundTools(bitmap: Bitmap, opacity: Float)
    fun activateBackgroundTool(bitmap: Bitmap, opacity: Float)
    fun setBackgroundToolOpacity(opacity: Float)
    fun deactivateBackgroundTools()
    fun setBackgroundCallback(callBack: BackgroundCallBack)
    fun resetBackgroundCallback()
    fun enableBackgroundZoom()
    fun disableBackgroundZoom()
    fun setBackgroundZoom(backgroundZoomState: BackgroundGrid.BackgroundZoomState)
    fun resetBackground()
}
