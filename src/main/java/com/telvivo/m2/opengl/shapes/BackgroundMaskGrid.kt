/*
 * Paints a user-drawn mask and shows it over the original image in two passes per frame. In the
 * first pass, instrumentProgram renders into the offscreen frame buffer. On the first frame it
 * samples the incoming mask texture, and after that it samples textureFrameBufferOut[0]. It uses
 * the stroke segment that handleTouch stores in myMousePos. In the second pass, mainProgram draws
 * that texture with the original onto the default frame buffer. While no touch is pressed, draw
 * also reads the mask back into buffer, which getMask turns into a bitmap.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20.*
import android.util.Size
import com.telvivo.m2.core_utils.tools.distance
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.math.SurfaceEffectType
import com.telvivo.m2.opengl.MaskShadersSources
import com.telvivo.m2.opengl.TouchData
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.extensions.floatBufferOf
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.ByteBuffer
import kotlin.properties.Delegates

class BackgroundMaskGrid(
    width: Int,
    height: Int,
    original: Bitmap,
    colorCube: Bitmap?,
    maskData: MaskData,
    sources: MaskShadersSources,
    outputVertexBuffer: FloatArray?,
    textureVertexBuffer: FloatArray?,
    private var brushSize: Float,
    private val zoomManager: SurfaceZoomManager,
) : ElementGrid(width, height, original, outputVertexBuffer, textureVertexBuffer),
    ChangePositionHandler {

    private val possibleOpacity = floatArrayOf(0f, 1f, 1f)
    /**
     * Stays true until the first draw finishes, so only that first brush pass starts from the
     * supplied mask texture.
     */
    private var firstStartOrMaskChange = true
    private var pressed = false
    /**
     * Holds the current stroke segment as start x, start y, end x, end y, and is sent to the
     * shader as uConstrains.
     */
    private val myMousePos = floatBuffer(4)
    /**
     * Set again on every release, so the next press starts a new segment instead of joining the
     * old one.
     */
    private var firstTouch = true
    var mainProgram: Int by Delegates.notNull()
    var instrumentProgram: Int by Delegates.notNull()
    private val buffer: ByteBuffer
    private val maskItemSize: Float
    private val textureCoordinateHandle: Int
    private val scaledMaskSize: Size

    init {
        originalFilter = 0
        // Must run before the attribute lookups below, because reading a Delegates.notNull
        // property before it is assigned throws IllegalStateException.
        initPrograms(sources)
        textureHandle = generateTexture(original, GL_REPEAT, GL_REPEAT)
        textureCubeHandle = TextureHelper.createColorCubeTexture(colorCube)
        genFrameBuffer(frameBufferOut, textureFrameBufferOut)
        badPixelsOffset = 0
        // holds the mask pixels read back from the frame buffer
        buffer =
            ByteBuffer.allocate(this.width * this.height * Int.SIZE_BYTES).apply { rewind() }
        // Starts as the x resolution; draw scales it by brushSize / zoom, e.g. 1080 * (0.05 / 2) =
        // 27.
        radius = resolutionVector[0]
        // With a 1080x1920 resolution this gives 1080 / 64 = 16.875, which is sent as uBoxSize.
        maskItemSize = minOf(resolutionVector[0], resolutionVector[1]) / 64
        // Slot 9 holds the starting mask, built either from a bitmap or from a raw buffer.
        texturesExtra[9] = when (maskData) {
            is MaskData.MaskBitmap -> generateTexture(
                maskData.bitmap,
                GL_REPEAT,
                GL_REPEAT
            )

            is MaskData.MaskBuffer -> generateTexture(maskData.buffer)
        }
        positionHandle = glGetAttribLocation(mainProgram, "aPosition")
        textureCoordinateHandle = glGetAttribLocation(mainProgram, "aTextureCoordinate")
        // Scales the mask so its shorter side becomes 1024, e.g. 1080x1920 gives ratio 0.948 and a
        // size of 1024x1820.
        val ratio = 1024f / minOf(this.width, this.height)
        this.scaledMaskSize = Size((this.width * ratio).toInt(), (this.height * ratio).toInt())
    }

    override fun draw() {
        // first pass paints the mask into the frame buffer
        glUseProgram(instrumentProgram)
        glBindFramebuffer(GL_FRAMEBUFFER, frameBufferOut[0])
        setUnit1i(instrumentProgram, 0, "uOriginTexture")
        setUnit1f("uPressedF", instrumentProgram, if (pressed) 1f else 0f)
        // Puts the endpoint with the smaller x first, e.g. (300, 50, 100, 80) is sent as (100, 80,
        // 300, 50).
        val buffer = if (myMousePos[0] > myMousePos[2]) floatBufferOf(
            myMousePos[2],
            myMousePos[3],
            myMousePos[0],
            myMousePos[1]
        ) else myMousePos
        setUnit4v("uConstrains", instrumentProgram, buffer)
        setUnit1f(
            "uRadius", instrumentProgram, radius * (brushSize / zoomManager.zoom)
        )
        setUnit2v("uResolution", instrumentProgram, resolutionVector)
        val instrumentPositionHandle = glGetAttribLocation(instrumentProgram, "aPosition")
        glEnableVertexAttribArray(instrumentPositionHandle)
        vertexBuffer.position(0)
        glVertexAttribPointer(instrumentPositionHandle, 2, GL_FLOAT, false, vertexStride, vertexBuffer)
        // Uses the supplied mask only on the first frame and the frame buffer texture on every
        // frame after it.
        setActiveTexture(
            GL_TEXTURE0,
            if (firstStartOrMaskChange) texturesExtra[9] else textureFrameBufferOut[0]
        )
        setActiveTexture(GL_TEXTURE1, textureHandle)
        glDrawElements(GL_TRIANGLE_STRIP, vertexCount, GL_UNSIGNED_SHORT, indexBuffer)
        // Reading back only when no touch is pressed avoids a glReadPixels on every frame of a
        // stroke. The buffer holds the state as of the last unpressed draw.
        if (!pressed) {
            this.buffer.rewind()
            glReadPixels(0, 0, width, height, GL_RGBA, GL_UNSIGNED_BYTE, this.buffer)
        }
        glDisableVertexAttribArray(instrumentPositionHandle);
        glUseProgram(0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        // The second pass draws to the default frame buffer, which was bound again just above.
        glUseProgram(mainProgram);
        setActiveTexture(GL_TEXTURE0, textureFrameBufferOut[0])
        setActiveTexture(GL_TEXTURE1, textureHandle)
        setUnit1i(mainProgram, 0, "uPrevPass")
        setUnit1i(mainProgram, 1, "uOriginTexture")
        setUnit1f("uBoxSize", mainProgram, maskItemSize)
        // For a non-negative originalFilter the index is 1 or 2, and both of those entries are 1f.
        setUnit1f(
            "uOriginalFilter", mainProgram, possibleOpacity[originalFilter % 2 + 1]
        )
        ratioVector.rewind()
        setUnit2v("uScaleRatio", mainProgram, ratioVector)
        glEnableVertexAttribArray(positionHandle)
        vertexBuffer.position(0)
        glVertexAttribPointer(positionHandle, 2, GL_FLOAT, false, vertexStride, vertexBuffer);
        glVertexAttribPointer(
            textureCoordinateHandle, 2, GL_FLOAT, false, 0, textureBuffer
        )
        glEnableVertexAttribArray(textureCoordinateHandle)
        glDrawElements(GL_TRIANGLE_STRIP, vertexCount, GL_UNSIGNED_SHORT, indexBuffer)
        glDisableVertexAttribArray(positionHandle);
        glDisableVertexAttribArray(textureCoordinateHandle);
        glUseProgram(0)
        // Every later brush pass builds on the frame buffer texture instead of the starting mask.
        firstStartOrMaskChange = false
    }

    /**
     * Until a draw has run with no touch pressed, buffer is still all zeros. Rows are copied in
     * the order glReadPixels returned them.
     */
    fun getMask(): Bitmap {
        buffer.rewind()
        val maskBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        maskBitmap.copyPixelsFromBuffer(buffer)
        return Bitmap.createScaledBitmap(maskBitmap, scaledMaskSize.width, scaledMaskSize.height, true)
    }

    override fun handleTouch(data: Any) {
        // Any argument that is not TouchData throws ClassCastException here.
        data as TouchData
        pressed = data.pressed
        if (!data.pressed) firstTouch = true
        myMousePos.rewind()
        with(data) {
            // Joins the new touch to the stored segment. It picks the closest pair between the new
            // touch's endpoints and the stored ones, keeps that stored point and pairs it with the
            // other new point. For example, with stored (0,0)-(10,0) and a new touch
            // (11,0)-(20,0), prevToP2 = 1 is the smallest, so the segment becomes (10,0)-(20,0).
            if (!firstTouch) {
                val prev = PointF(prevXPos, prevYPos)
                val p1 = PointF(myMousePos[0], myMousePos[1])
                val p2 = PointF(myMousePos[2], myMousePos[3])
                val end = PointF(endX, endY)
                val prevToP1 = distance(prev, p1)
                val prevToP2 = distance(prev, p2)
                val endToP1 = distance(end, p1)
                val endToP2 = distance(end, p2)
                // On equal distances, the first matching branch of the chain below wins.
                val min = minOf(prevToP1, prevToP2, endToP1, endToP2)
                if (min == prevToP1) {
                    myMousePos.put(p1.x).put(p1.y).put(endX).put(endY)
                } else if (min == prevToP2) {
                    myMousePos.put(p2.x).put(p2.y).put(endX).put(endY)
                } else if (min == endToP1) {
                    myMousePos.put(prevXPos).put(prevYPos).put(p1.x).put(p1.y)
                } else if (min == endToP2) {
                    myMousePos.put(prevXPos).put(prevYPos).put(p2.x).put(p2.y)
                }
            } else {
                // A first touch takes the segment straight from the event, and only a pressed
                // event clears firstTouch.
                myMousePos.put(prevXPos).put(prevYPos).put(endX).put(endY)
                if (data.pressed) firstTouch = false
                return
            }
        }
    }

    /**
     * Has to run before anything reads mainProgram or instrumentProgram.
     */
    fun initPrograms(sources: MaskShadersSources) {
        mainProgram = initProgram(sources.mainSources)
        instrumentProgram = initProgram(sources.instrumentSources)
    }

    /**
     * The opacity arrives as a percentage and the type is ignored, e.g. 75 becomes 0.75.
     */
    override fun setOpacity(opacity: Float, type: SurfaceEffectType) {
        this.opacity = opacity / 100f
    }

}
