/*
 * Edits a mask with a brush in two GPU passes per draw. The instrument pass renders into an
 * offscreen framebuffer and reads its own previous output as input, or the initial renderMask
 * texture on the first draw, so strokes build up. The main pass then draws that result with the
 * source texture to the screen. handleTouch turns touch events into one segment stored in
 * myMousePos, which the next draw sends as the brush constraint. While the finger is up, each draw
 * copies the offscreen result into buffer, and getMask builds a bitmap from it.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.tools.distance
import com.telvivo.m2.math.SurfaceEffectType
import com.telvivo.m2.opengl.MaskShadersSources
import com.telvivo.m2.opengl.TouchData
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.extensions.floatBufferOf
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import kotlin.math.min
import kotlin.properties.Delegates

class EyesMaskGrid(
    width: Int,
    height: Int,
    backgroundBitmap: Bitmap?,
    cubeBitmap: Bitmap?,
    renderMask: Bitmap,
    shaders: MaskShadersSources,
    aspectRatio: FloatArray?,
    resolution: FloatArray?,
    private var brushSize: Float,
    private val zoomManager: SurfaceZoomManager
) : ElementGrid(width, height, backgroundBitmap, aspectRatio, resolution),
    ChangePositionHandler {

    /**
     * Holds one RGBA readback of the offscreen mask at 4 bytes per pixel, so its size must match
     * the width*height given to glReadPixels and the bitmap built in getMask.
     */
    private val buffer = ByteBuffer.allocate(width * height * 4).also { it.rewind() }
    /**
     * Indexed by originalFilter % 2 + 1 in draw: 0 and 1 pick index 1 and 2, both 1f, while an odd
     * negative value such as -1 gives -1 % 2 = -1 and picks index 0, which is 0f.
     */
    private val possibleOpacity = floatArrayOf(0f, 1f, 1f)
    /**
     * Box size sent to the main shader: for a 1080x1920 resolution it is 1080 / 64 = 16.875.
     */
    private val maskItemSize = min(resolutionVector[0], resolutionVector[1]) / 64f

    private var pressed = false
    /**
     * True until the first draw finishes, so only that draw seeds the brush pass from renderMask;
     * later draws read the framebuffer texture instead.
     */
    private var firstStartOrMaskChange = true

    // Constraint rectangle of the brush: start x, start y, end x, end y
    private val myMousePos: FloatBuffer = floatBuffer(4)
    /**
     * True while no segment of the current press is stored yet; handleTouch then writes the raw
     * previous-to-end segment instead of joining it to the stored one.
     */
    private var firstTouch = true

    /**
     * Set by initPrograms; reading either one before that throws IllegalStateException.
     */
    private var mainProgram by Delegates.notNull<Int>()
    private var instrumentProgram by Delegates.notNull<Int>()
    private val textureCoordinateHandle: Int

    private val scaledMaskSize: Size

    init {
        originalFilter = 0
        // The programs must exist before the attribute locations below are queried.
        initPrograms(shaders)

        textureHandle = generateTexture(backgroundBitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT)
        textureCubeHandle = TextureHelper.createColorCubeTexture(cubeBitmap)

        genFrameBuffer(frameBufferOut, textureFrameBufferOut)
        badPixelsOffset = 0

        // The base radius is the resolution width. draw multiplies it by brushSize and divides by
        // zoom: brushSize 0.05, width 1080 and zoom 2 give 27.
        radius = resolutionVector[0]

        // Slot 9 holds the starting mask that the first instrument pass reads.
        texturesExtra[9] = generateTexture(renderMask, GLES20.GL_REPEAT, GLES20.GL_REPEAT)

        positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        textureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTextureCoordinate")

        // Scales the size so the shorter side becomes 1024: for 720x1280, s = 1024/720 ≈ 1.422 and
        // the mask size is 1024x1820.
        val s = 1024f / width.coerceAtMost(height)
        scaledMaskSize = Size((width * s).toInt(), (height * s).toInt())
    }

    override fun draw() {
        GLES20.glUseProgram(instrumentProgram)

        // The brush pass renders offscreen. Its target texture is also read as input below on
        // every draw except the first.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferOut.get(0))

        setUnit1i(instrumentProgram, 0, "uOriginTexture")

        setUnit1f("uPressedF", instrumentProgram, if (pressed) 1f else 0f)

        // Orders the segment so its start x is not greater than its end x by swapping whole
        // points: (300,50,100,80) becomes (100,80,300,50).
        val constraints = if (myMousePos[0] > myMousePos[2]) {
            floatBufferOf(myMousePos[2], myMousePos[3], myMousePos[0], myMousePos[1])
        } else myMousePos
        setUnit4v("uConstrains", instrumentProgram, constraints)

        setUnit1f("uRadius", instrumentProgram, brushSize / zoomManager.zoom * radius)
        setUnit2v("uResolution", instrumentProgram, resolutionVector)

        val instrumentPositionHandle = GLES20.glGetAttribLocation(instrumentProgram, "aPosition")
        GLES20.glEnableVertexAttribArray(instrumentPositionHandle)

        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(instrumentPositionHandle, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer)

        val mask = if (firstStartOrMaskChange) texturesExtra[9] else textureFrameBufferOut[0]
        setActiveTexture(GLES20.GL_TEXTURE0, mask)
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)

        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, vertexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

        // Reads back only while the finger is up, and while the offscreen framebuffer is still
        // bound, so buffer keeps the last finished stroke state for getMask.
        if (!pressed) {
            buffer.rewind()
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        }

        GLES20.glDisableVertexAttribArray(instrumentPositionHandle)

        GLES20.glUseProgram(0)
        //Draw main program
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        // Screen pass: unit 0 carries the brush result and unit 1 the source texture.
        GLES20.glUseProgram(mainProgram)

        setActiveTexture(GLES20.GL_TEXTURE0, textureFrameBufferOut[0])
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)

        setUnit1i(mainProgram, 0, "uPrevPass")
        setUnit1i(mainProgram, 1, "uOriginTexture")

        setUnit1f("uBoxSize", mainProgram, maskItemSize)
        setUnit1f("uOriginalFilter", mainProgram, possibleOpacity[originalFilter % 2 + 1])

        ratioVector.rewind()
        setUnit2v("uScaleRatio", mainProgram, ratioVector)

        GLES20.glEnableVertexAttribArray(positionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer)

        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)

        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, vertexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)

        GLES20.glUseProgram(0)
        firstStartOrMaskChange = false
    }

    /**
     * Builds the bitmap from the last readback, not from the live framebuffer, then scales it to
     * scaledMaskSize with filtering.
     */
    fun getMask(): Bitmap {
        buffer.rewind()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        return Bitmap.createScaledBitmap(bitmap, scaledMaskSize.width, scaledMaskSize.height, true)
    }

    /**
     * Keeps myMousePos as one line segment per stroke step. After the first pressed event, the new
     * prev-to-end segment is joined to the stored one at the closest pair of stored endpoint and
     * new point. The result runs from that stored endpoint to the other new point. With stored
     * (0,0)-(10,0), new prev (11,0) and end (20,0), the prev-to-p1 distance of 1 wins and the
     * segment becomes (10,0)-(20,0).
     */
    override fun handleTouch(touch: Any?) {
        // Throws for null or for any object that is not TouchData.
        touch as TouchData

        pressed = touch.pressed

        if (!pressed) firstTouch = true
        // Sets position 0 so the relative puts below overwrite all four values; the indexed reads
        // above do not depend on position.
        myMousePos.rewind()

        val endY = touch.endY
        val endX = touch.endX

        val prevYPos = touch.prevYPos
        val prevXPos = touch.prevXPos

        if (!firstTouch) {
            val point = PointF(prevXPos, prevYPos)
            val p0 = PointF(myMousePos[0], myMousePos[1])
            val p1 = PointF(myMousePos[2], myMousePos[3])
            val p2 = PointF(endX, endY)

            val dist1 = point.distance(p0)
            val dist2 = point.distance(p1)
            val dist3 = p2.distance(p0)
            val dist4 = p2.distance(p1)
            // On a tie, the earliest matching branch wins, checked in order dist1 to dist4.
            val minDist = dist1.coerceAtMost(dist2).coerceAtMost(dist3.coerceAtMost(dist4))
            if (minDist == dist1) {
                myMousePos.put(p0.x).put(p0.y).put(endX).put(endY)
            } else if (minDist == dist2) {
                myMousePos.put(p1.x).put(p1.y).put(endX).put(endY)
            } else if (minDist == dist3) {
                myMousePos.put(prevXPos).put(prevYPos).put(p0.x).put(p0.y)
            } else if (minDist == dist4) {
                myMousePos.put(prevXPos).put(prevYPos).put(p1.x).put(p1.y)
            }
        } else {
            myMousePos.put(prevXPos).put(prevYPos).put(endX).put(endY)
            // A release event stores its segment but leaves firstTouch true, so the next press
            // starts fresh.
            if (touch.pressed) {
                firstTouch = false
            }
        }
    }

    /**
     * Must run before draw, since both programs are read through non-null delegates.
     */
    fun initPrograms(shaders: MaskShadersSources) {
        mainProgram = initProgram(shaders.mainSources)
        instrumentProgram = initProgram(shaders.instrumentSources)
    }

    /**
     * Converts a percentage to a fraction, so 75 becomes 0.75; type is not used.
     */
    override fun setOpacity(newOpacity: Float, type: SurfaceEffectType) {
        opacity = newOpacity / 100f
    }
}
