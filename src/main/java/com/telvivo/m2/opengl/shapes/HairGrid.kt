/*
 * Draws an image in one pass with the inherited mProgram. It combines the base texture, a color
 * cube, a mask, nine extra textures and a list of head rectangles passed as a uniform array. init
 * picks the mask source, a raw buffer or a bitmap, by MaskData subtype and keeps it in slot 9 of
 * texturesExtra. After each draw, the bound framebuffer is read back into buffer so callers can
 * take the rendered pixels.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.otaliastudios.opengl.extensions.floatBufferOf
import java.nio.ByteBuffer

class HairGrid(
    width: Int,
    height: Int,
    map: Bitmap?,
    maskData: MaskData,
    shaders: ShadersSources,
    aspectRatio: FloatArray?,
    resolution: FloatArray?,
    opacity: Float,
    private val headsBounds: Array<RectF>
) : ElementGrid(width, height, map, null, shaders, aspectRatio, resolution) {

    /**
     * Public readback target holding RGBA bytes, sized width*height*4 to match glReadPixels in
     * draw.
     */
    val buffer = ByteBuffer.allocate(width * height * 4)
    /**
     * Used only for its size in uMaskResolution. A buffer mask or a recycled bitmap falls back to
     * 1x1, so the shader then receives 1x1.
     */
    private val maskBitmap = (maskData as? MaskData.MaskBitmap)?.bitmap?.takeIf { !it.isRecycled }
        ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    init {
        // -1 is passed unchanged as the int uniform uOriginalFilter in draw.
        originalFilter = -1
        this.opacity = opacity

        // Slot 9 lies outside the 0..8 range bound as uExtraTextures in draw; it is bound
        // separately on unit 2 as uMask.
        texturesExtra[9] = when (maskData) {
            is MaskData.MaskBuffer -> generateTexture(maskData.buffer)
            is MaskData.MaskBitmap -> generateTexture(
                maskData.bitmap, GLES20.GL_REPEAT,
                GLES20.GL_REPEAT
            )
        }
        badPixelsOffset = 0
    }

    override fun draw() {
        GLES20.glUseProgram(mProgram)
        setUnit1i(mProgram, 0, "uTexture")
        setUnit1i(mProgram, 1, "uCube")
        setUnit1i(mProgram, 2, "uMask")

        setUnit1f("uOpacity", mProgram, opacity)
        setUnit1f("uExtraGamma", mProgram, extraGamma)

        // Extra texture i goes to unit i + 3, after the three fixed units, so units 3 through 11
        // are used.
        for (i in 0 until 9) {
            setUnit1i(mProgram, i + 3, "uExtraTextures[$i]")
            setActiveTexture(GLES20.GL_TEXTURE3 + i, texturesExtra[i])
        }

        // The count tells the shader how many uHeads entries are set; each rectangle is sent as
        // left, top, right, bottom.
        setUnit1i(mProgram, headsBounds.size, "uHeadCount")

        headsBounds.forEachIndexed { index, rectF ->
            setUnit4v(
                "uHeads[$index]",
                mProgram,
                floatBufferOf(rectF.left, rectF.top, rectF.right, rectF.bottom)
            )
        }

        setUnit1i(mProgram, originalFilter, "uOriginalFilter")
        setUnit2v("uImageResolution", mProgram, resolutionVector)
        setUnit2v("uMaskResolution", mProgram, floatBufferOf(maskBitmap.width.toFloat(), maskBitmap.height.toFloat()))

        // Locations are looked up on every draw and stored in inherited fields.
        positionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition")
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgram, "aTexture")
        mScaleRatioHandler = GLES20.glGetUniformLocation(mProgram, "uScaleRatio")

        GLES20.glEnableVertexAttribArray(positionHandle)

        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer)

        setActiveTexture(GLES20.GL_TEXTURE0, textureHandle)
        setActiveTexture(GLES20.GL_TEXTURE1, textureCubeHandle)
        setActiveTexture(GLES20.GL_TEXTURE2, texturesExtra[9])

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false,
            0, textureBuffer
        )
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle)

        ratioVector.position(0)
        GLES20.glUniform2fv(mScaleRatioHandler, 1, ratioVector)

        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, vertexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle)

        // Reads after drawing from whatever framebuffer is bound at that moment, before the
        // program is released.
        buffer.rewind()
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)

        GLES20.glUseProgram(0)
    }
}
