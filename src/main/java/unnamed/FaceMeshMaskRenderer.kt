/*
 * Draws faceMask through a mask manager into an offscreen RGBA target sized to the viewport, then
 * renders that target's texture with the base renderer. The target and manager are made on the
 * first draw and reused, so a later change in viewport size does not resize them.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import java.nio.FloatBuffer
import java.nio.IntBuffer

class FaceMeshMaskRenderer(
    val maskSource: EglContext,
    val faceMask: Bitmap,
) :
    TextureRenderer() {
  val modelType = BufferConfig.MODEL_4

  lateinit var faceMeshFBO: Framebuffer2
  lateinit var faceMeshMaskManager: FaceMaskManager

  /**
   * Releases only what draw has created, since both lateinit fields are first set there.
   */
  override fun release() {
    if (this::faceMeshMaskManager.isInitialized) faceMeshMaskManager.release()
    if (this::faceMeshFBO.isInitialized) ImageGlUtils.releaseRenderbufferTarget(faceMeshFBO, false)
  }

  override fun draw(texture: Int, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
    // Saved so the caller's framebuffer is bound again before super.draw, whatever renderMask
    // leaves bound.
    val previousFrameBuffer = IntArray(1)
    GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFrameBuffer, 0)
    val buffer: IntBuffer = IntBuffer.allocate(4)
    GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, buffer)
    // GL_VIEWPORT returns x, y, width, height; a 0, 0, 1080, 1920 viewport gives 1080 by 1920.
    val size = Size(buffer.get(2), buffer.get(3))
    val width = size.width
    val height = size.height
    if (!this::faceMeshFBO.isInitialized) {
      faceMeshFBO = ImageGlUtils.createRgbaRenderbufferTarget(width, height, GLES20.GL_LINEAR)
    }
    if (!this::faceMeshMaskManager.isInitialized) {
      faceMeshMaskManager =
          FaceMaskManagerFactory.create(
              maskSource = maskSource,
              width = width,
              height = height,
              renderOptions = ContourCost(),
              modelType = modelType,
          )
    }

    faceMeshMaskManager.renderMask(framebuffer = faceMeshFBO, faceMask = faceMask)

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer[0])
    // The incoming texture is ignored.
    super.draw(faceMeshFBO.texture.id, vertexBuffer, textureBuffer)
  }
}
