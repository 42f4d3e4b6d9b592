/*
 * GPUImage filter that replaces its input with a rendering of a face mesh mask. On the first draw
 * it reads the current viewport to size a depth-backed framebuffer. It also builds a
 * FaceMeshMaskManager from the given mesh data and model 4. Each draw then renders maskTexture
 * into that framebuffer, restores the framebuffer that was bound before, and lets the base filter
 * draw the framebuffer's texture. onDestroy releases whichever of the two lazily created objects
 * exist.
 */
package com.telvivo.m2.opengl.custom_gpuimage

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils
import java.nio.FloatBuffer
import java.nio.IntBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class CustomGPUDrawWithMeshFilter(
    val faceMeshData: FaceMeshData<*>,
    val maskTexture: Bitmap
) : GPUImageFilter() {

    lateinit var faceMeshMaskManager: FaceMeshMaskManager
    lateinit var faceMeshFBO: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject
    val faceMeshModel: FaceMeshModelType = FaceMeshModelType.MODEL_4

    /**
     * Both lateinit fields are only assigned in onDraw, so each is released only if it was
     * assigned there.
     */
    override fun onDestroy() {
        if (::faceMeshMaskManager.isInitialized) {
            faceMeshMaskManager.release()
        }
        if (::faceMeshFBO.isInitialized) {
            GlUtils.deleteFrameBufferObject(faceMeshFBO, false)
        }
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer, textureBuffer: FloatBuffer) {

        // Captured before drawing so the caller's framebuffer can be bound again afterwards.
        val lastCurrentFBO = IntArray(1)

        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, lastCurrentFBO, 0)

        val buffer = IntBuffer.allocate(4)
        // GL_VIEWPORT yields x, y, width and height, so indices 2 and 3 give the output size.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, buffer)
        val size = Size(buffer[2], buffer[3])
        val previewFBOWidth = size.width
        val previewFBOHeight = size.height
        // Created once at the first draw's viewport size; later viewport changes do not resize it.
        if (!::faceMeshFBO.isInitialized) {
            faceMeshFBO = GlUtils.createFrameBufferWithDepthObject(
                previewFBOWidth, previewFBOHeight, GLES20.GL_LINEAR
            )

        }


        if (!::faceMeshMaskManager.isInitialized) {
            val faceMeshModelProvider = MediaPipeFaceMeshModelProviderImpl()

            faceMeshMaskManager = RenderingModule.providesFaceMeshManager(
                faceMeshData, previewFBOWidth, previewFBOHeight,
                faceMeshModelProvider = faceMeshModelProvider, modelType = faceMeshModel
            )
        }

        faceMeshMaskManager.drawMask(faceMeshFBO, maskTexture)

        // Binding the saved framebuffer again makes super.onDraw render into the target that was
        // bound on entry, not into faceMeshFBO.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lastCurrentFBO[0])


        // The incoming textureId is ignored; the mask framebuffer's texture is what gets drawn.
        super.onDraw(faceMeshFBO.texture.id, cubeBuffer, textureBuffer)
    }
}
