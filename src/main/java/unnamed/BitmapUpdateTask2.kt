package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.opengl.view.MainSurfaceView

class BitmapUpdateTask2(
    @JvmField val surfaceView: MainSurfaceView,
    @JvmField val bitmap: Bitmap,
    @JvmField val level: Int,
    @JvmField val percent: Float
) : Runnable {
    override fun run() {
        val holder = surfaceView.rendererHolder
        // Only a renderer of exactly this class is updated, not a subclass.
        val renderer = if (holder.renderer::class == EyeCubeRenderer::class) holder.renderer as? EyeCubeRenderer else null
        if (renderer != null) {
            // percent is on a 0..100 scale; 50 gives strength 0.5 and intensity 0.595 × 0.7233 +
            // 0.0023 ≈ 0.4327.
            val strength = percent / 100f
            val original = bitmap
            // Replace the renderer's texture with one holding the new bitmap.
            TextureUtils.deleteTexture(renderer.originalTexture)
            val t = TextureUtils.createTexture()
            TextureUtils.loadBitmap(t, original)
            renderer.originalTexture = t
            renderer.level = level
            renderer.intensity = 0.595f * (strength + 0.2233f) + 0.0023f
        }
        // A render is requested even when no matching renderer was updated.
        surfaceView.requestRender()
    }
}
