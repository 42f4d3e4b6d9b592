/*
 * Renders an eye effect in a single shader pass. The constructor does all setup: it links the
 * program, looks up locations, uploads the original image, two color cube textures and three
 * masks, and fills the eye position and size buffers once. Each draw() binds the six textures to
 * units 0 to 5 and uploads those buffers along with filter, opacity and blurRadius. It then draws
 * the quad and reads the framebuffer into buffer. Only filter, opacity, blurRadius and cubeTexture
 * can change after construction. All calls need the GL context current.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class EyesGrid(
    val viewportWidth: Int,
    val viewportHeight: Int,
    original: Bitmap,
    cube: Bitmap,
    cubePlus: Bitmap,
    eyesData: EyesData,
    renderMask: Bitmap,
    sources: ShadersSources,
    opacity: Float,
    faceMeshData: FaceMeshData<*>?,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : BaseGrid(original) {

    /**
     * Holds one RGBA frame at 4 bytes per pixel and is refilled by glReadPixels in each draw().
     */
    val buffer: ByteBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
    val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    val textureBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    val indexBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(
        viewportWidth,
        viewportHeight,
        original.size
    )

    // uniform
    val resolutionVector: FloatBuffer = RenderingHelper.getResolutionVector(viewportWidth, viewportHeight)
    /**
     * cubeTexture is a var, so it can be swapped between draws; release() deletes only the
     * instance it holds at that moment.
     */
    var cubeTexture: TextureObject = GlUtils.createColorCubeTextureObject(cube)
    val extraCubeTexture: TextureObject = GlUtils.createColorCubeTextureObject(cubePlus)
    val originalMaskTexture: TextureObject
    val contourMaskTexture: TextureObject
    val extraMaskTexture: TextureObject
    val leftEyeBuffer: FloatBuffer
    val rightEyeBuffer: FloatBuffer
    val leftEyeSizeBuffer: FloatBuffer
    val rightEyeSizeBuffer: FloatBuffer
    /**
     * filter, opacity and blurRadius are read in every draw(), so a change applies on the next
     * frame; filter stays -1 until a caller sets it.
     */
    var filter = -1
    var opacity = 0f
    var blurRadius = 6f

    // program
    val program: Int
    val positionHandle: Int
    val textureCoordinateHandle: Int
    val scaleRatioHandle: Int
    val originalTextureHandle: Int
    val cubeTextureHandle: Int
    val extraCubeTextureHandle: Int
    val originalMaskTextureHandle: Int
    val contourMaskTextureHandle: Int
    val extraMaskTextureHandle: Int
    val resolutionHandle: Int
    val leftEyePositionHandle: Int
    val rightEyePositionHandle: Int
    val leftEyeSizeHandle: Int
    val rightEyeSizeHandle: Int
    val filterHandle: Int
    val opacityHandle: Int
    val blurRadiusHandle: Int


    init {
        // Any name the shaders lack gets location -1, and GL ignores uploads to -1, so a mismatch
        // fails silently.
        program = ShaderHelper.createAndLinkProgram(sources)

        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")

        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
        cubeTextureHandle = GLES20.glGetUniformLocation(program, "uCubeTexture")
        extraCubeTextureHandle = GLES20.glGetUniformLocation(program, "uExtraCubeTexture")
        originalMaskTextureHandle = GLES20.glGetUniformLocation(program, "uOriginMaskTexture")
        contourMaskTextureHandle = GLES20.glGetUniformLocation(program, "uContourMaskTexture")
        extraMaskTextureHandle = GLES20.glGetUniformLocation(program, "uExtraMaskTexture")
        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")

        leftEyePositionHandle = GLES20.glGetUniformLocation(program, "uLeftEyePosition")
        rightEyePositionHandle = GLES20.glGetUniformLocation(program, "uRightEyePosition")
        leftEyeSizeHandle = GLES20.glGetUniformLocation(program, "uLeftEyeSize")
        rightEyeSizeHandle = GLES20.glGetUniformLocation(program, "uRightEyeSize")
        filterHandle = GLES20.glGetUniformLocation(program, "uFilter")
        opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")
        blurRadiusHandle = GLES20.glGetUniformLocation(program, "uBlurRadius")

        // The masks are uploaded once, so a later change to eyesData has no effect on this
        // instance.
        originalMaskTexture = GlUtils.createTextureObject(eyesData.regularMask)
        contourMaskTexture = GlUtils.createTextureObject(eyesData.contourMask)
        extraMaskTexture = GlUtils.createTextureObject(
            if (renderMask.isRecycled || !renderMask.isNotDefaultBitmap()) {
                eyesData.regularMask
            } else {
                renderMask
            }
        )
        leftEyeBuffer = FloatBuffer.allocate(2)
        rightEyeBuffer = FloatBuffer.allocate(2)
        leftEyeSizeBuffer = FloatBuffer.allocate(2)
        rightEyeSizeBuffer = FloatBuffer.allocate(2)

        val rightEyeTexturePoint = eyesData.rightEyeTexturePoint
        val leftEyeTexturePoint = eyesData.leftEyeTexturePoint

        leftEyeBuffer.position(0)
        leftEyeBuffer.put(leftEyeTexturePoint.x)
        leftEyeBuffer.put(leftEyeTexturePoint.y)
        // After two puts, position is 2; flip sets the limit to 2 and the position to 0, so
        // glUniform2fv reads the x,y pair.
        leftEyeBuffer.flip()

        rightEyeBuffer.position(0)
        rightEyeBuffer.put(rightEyeTexturePoint.x)
        rightEyeBuffer.put(rightEyeTexturePoint.y)
        rightEyeBuffer.flip()

        // Both axes take the same value: 0.093 when isEyesLarge is true and 0.073 otherwise. The
        // right eye below receives the same pair as the left.
        val (leftEyeSizeX, leftEyeSizeY) =
            if (eyesData.isEyesLarge) {
                0.093f to 0.093f
            } else {
                0.073f to 0.073f
            }

        leftEyeSizeBuffer.position()
        leftEyeSizeBuffer.put(leftEyeSizeX)
        leftEyeSizeBuffer.put(leftEyeSizeY)
        leftEyeSizeBuffer.flip()

        rightEyeSizeBuffer.position()
        rightEyeSizeBuffer.put(leftEyeSizeX)
        rightEyeSizeBuffer.put(leftEyeSizeY)
        rightEyeSizeBuffer.flip()

        // The field starts at 0f and this parameter shadows it, so the explicit this. assignment
        // is what stores the constructor value.
        this.opacity = opacity
        // Without face mesh data, blurRadius stays 6; with it, 6 is scaled by the model against
        // the face's relative bounding box.
        if (faceMeshData != null) {
            this.blurRadius = MediaPipeFaceMeshModelProviderImpl().get(FaceMeshModelType.DEFAULT)
                .scaleByModel(faceMeshData.getRelativeBoundingBox(faceMeshModelProvider), 6f)
        }
    }

    override fun draw() {
        GLES20.glUseProgram(program)

        // The client-side pointer reads from the current position, so it is reset to 0; 2 floats
        // per vertex with stride 0 means tightly packed pairs.
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        // Each sampler handle gets its own unit, 0 to 5, so no two textures share one.
        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
        GlUtils.setupSampler(1, cubeTextureHandle, cubeTexture)
        GlUtils.setupSampler(2, extraCubeTextureHandle, extraCubeTexture)
        GlUtils.setupSampler(3, originalMaskTextureHandle, originalMaskTexture)
        GlUtils.setupSampler(4, contourMaskTextureHandle, contourMaskTexture)
        GlUtils.setupSampler(5, extraMaskTextureHandle, extraMaskTexture)

        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

        // Only ratioVector is rewound here; the eye buffers were flipped in init and are uploaded
        // as they stand.
        ratioVector.position(0)

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(resolutionHandle, 1, resolutionVector)
        GLES20.glUniform2fv(leftEyePositionHandle, 1, leftEyeBuffer)
        GLES20.glUniform2fv(rightEyePositionHandle, 1, rightEyeBuffer)
        GLES20.glUniform2fv(leftEyeSizeHandle, 1, leftEyeSizeBuffer)
        GLES20.glUniform2fv(rightEyeSizeHandle, 1, rightEyeSizeBuffer)
        // filter is sent as an int through glUniform1i.
        GLES20.glUniform1i(filterHandle, filter)
        GLES20.glUniform1f(opacityHandle, opacity)
        GLES20.glUniform1f(blurRadiusHandle, blurRadius)

        // Draws 6 indices from indexBuffer as a triangle strip.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )

        // The rewind makes glReadPixels write from the start of buffer; rows follow GL's
        // bottom-left origin.
        buffer.rewind()
        GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)

        // Disabling the arrays keeps the next program from inheriting them.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
    }

    /**
     * super.release() deletes the original texture; this method then deletes the two cube
     * textures, the three masks and the program.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(cubeTexture)
        GlUtils.deleteTextureObject(extraCubeTexture)
        GlUtils.deleteTextureObject(originalMaskTexture)
        GlUtils.deleteTextureObject(contourMaskTexture)
        GlUtils.deleteTextureObject(extraMaskTexture)
        GLES20.glDeleteProgram(program)
    }
}
