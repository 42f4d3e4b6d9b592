// Test-host stand-in for the device's off-screen GL drawing: Robolectric has no EGL, so GPUImage's pixel buffer
// cannot make its context. Here the buffer hands back the image its renderer was given, unfiltered, at the buffer's
// size, so the app's code around each off-screen filter runs on (thumbnails, clarity corrections); what a filter
// would change in the pixels is not drawn. Registered for every test and the start runner in robolectric.properties.
package com.telvivo.m2

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.PixelBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(PixelBuffer::class)
class ShadowPixelBuffer {
    private var width = 0
    private var height = 0
    private var renderer: GLSurfaceView.Renderer? = null

    @Implementation
    fun __constructor__(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    @Implementation
    fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
    }

    @Implementation
    fun getBitmap(): Bitmap {
        val image = (renderer as? GPUImageRenderer)?.let { Shadow.extract<ShadowGPUImageRenderer>(it).image }
            ?: return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true)
    }

    @Implementation
    fun destroy() {
    }
}

@Implements(GPUImageRenderer::class)
class ShadowGPUImageRenderer {
    var image: Bitmap? = null

    @Implementation
    fun setImageBitmap(bitmap: Bitmap, recycle: Boolean) {
        image = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    }
}
