/*
 * Paints brush strokes into an offset map held in a framebuffer, using either a draw program or an
 * erase program. Both programs are linked at construction, each with its own attribute and uniform
 * locations. applyActiveProgram copies one set into the mutable fields, and draw reads only those
 * fields. draw binds the target framebuffer and uploads the stroke segment, scale ratio,
 * resolution and a widened brush radius. It then renders the shared quad with six indices and
 * unbinds the attributes and program. The framebuffer stays bound afterwards.
 */
package com.telvivo.m2.rendering.effect.reshape

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ReshapeFreezeSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

class ReshapeFreezeEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ReshapeFreezeSources
) : ReshapeBaseEffect(width, height, imageSize) {
    /**
     * These mutable fields hold whichever program and locations applyActiveProgram chose last, and
     * draw reads them.
     */
    protected var program = 0
    protected var attrVertices = 0
    protected var attrTextureVertices = 0
    protected var offsetMapUniformHandle = 0
    protected var scaleRatioHandle = 0
    protected var locationUniformHandle = 0
    protected var resolutionUniformHandle = 0
    protected var radiusUniformHandle = 0
    protected val location = floatBuffer(4)

    /**
     * Linking both programs up front means switching modes only copies integers.
     */
    val drawProgram = ShaderHelper.createAndLinkProgram(sources.drawSources)
    protected val drawAttrVertices = GLES20.glGetAttribLocation(drawProgram, "aPosition")
    protected val drawAttrTextureVertices = GLES20.glGetAttribLocation(drawProgram, "aTexCoord")
    protected val drawOffsetMapUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uOffsetMap")
    protected val drawScaleRatioHandle = GLES20.glGetUniformLocation(drawProgram, "uScaleRatio")
    protected val drawLocationUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uLocation")
    protected val drawResolutionUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uResolution")
    protected val drawRadiusUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uRadius")

    val eraseProgram = ShaderHelper.createAndLinkProgram(sources.eraseSources)
    protected val eraseAttrVertices = GLES20.glGetAttribLocation(eraseProgram, "aPosition")
    protected val eraseAttrTextureVertices = GLES20.glGetAttribLocation(eraseProgram, "aTexCoord")
    protected val eraseOffsetMapUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uOffsetMap")
    protected val eraseScaleRatioHandle = GLES20.glGetUniformLocation(eraseProgram, "uScaleRatio")
    protected val eraseLocationUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uLocation")
    protected val eraseResolutionUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uResolution")
    protected val eraseRadiusUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uRadius")

    /**
     * Property initializers run in declaration order before this block, so the erase locations are
     * already set here; moving this block above them would copy zeros.
     */
    init {
        applyActiveProgram(false)
        // Sets context-wide line width state that this class never restores.
        GLES20.glLineWidth(5f)
    }

    /**
     * Erase selects eraseProgram and its locations, and anything else selects drawProgram; the
     * choice lasts until the next call and applies to every later draw.
     */
    fun applyActiveProgram(erase: Boolean) {
        if (erase) {
            program = eraseProgram
            attrVertices = eraseAttrVertices
            attrTextureVertices = eraseAttrTextureVertices
            offsetMapUniformHandle = eraseOffsetMapUniformHandle
            scaleRatioHandle = eraseScaleRatioHandle
            locationUniformHandle = eraseLocationUniformHandle
            resolutionUniformHandle = eraseResolutionUniformHandle
            radiusUniformHandle = eraseRadiusUniformHandle
        } else {
            program = drawProgram
            attrVertices = drawAttrVertices
            attrTextureVertices = drawAttrTextureVertices
            offsetMapUniformHandle = drawOffsetMapUniformHandle
            scaleRatioHandle = drawScaleRatioHandle
            locationUniformHandle = drawLocationUniformHandle
            resolutionUniformHandle = drawResolutionUniformHandle
            radiusUniformHandle = drawRadiusUniformHandle
        }
    }

    fun draw(
        frameBuffer: FrameBufferObject,
        offsetMapTexture: TextureObject,
        touchData: TouchData,
        brushRadius: Float
    ) {
        // The framebuffer is left bound after draw returns, so later rendering goes into it unless
        // the caller rebinds.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        GLES20.glUseProgram(program)
        GlUtils.setupSampler(0, offsetMapUniformHandle, offsetMapTexture)

        // Reuses one four-float buffer for every call. rewind resets position to 0, the four puts
        // store start x, start y, end x and end y, and flip sets limit 4 so glUniform4fv reads all
        // four values.
        val location = this.location
        location.rewind()
        location.put(touchData.startX)
        location.put(touchData.startY)
        location.put(touchData.endX)
        location.put(touchData.endY)
        location.flip()

        // glUniform2fv with count 1 reads two floats from each buffer.
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform4fv(locationUniformHandle, 1, location)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        // The radius is widened by 7.5 percent, so a brushRadius of 40 is sent as 43.
        GLES20.glUniform1f(radiusUniformHandle, brushRadius * 1.075f)

        // Each attribute reads two tightly packed floats per vertex, with stride 0, from
        // client-side buffers.
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
        // Six unsigned short indices make two triangles from the shared index buffer.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        // The attributes are disabled and the program unbound so that this draw's state does not
        // carry into other GL calls.
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        GLES20.glUseProgram(0)
    }
}
