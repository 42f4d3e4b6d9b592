/*
 * Paints a brush-drawn makeup mask over an image using two GL passes per frame. First, the
 * instrument program draws the current stroke segment into the offscreen framebuffer
 * frameBufferOut. On the first frame it starts from the lips mask; after that it starts from
 * textureFrameBufferOut. Second, the main program combines textureFrameBufferOut with the original
 * texture. handleTouch writes the stroke segment into myMousePos, and draw reads it from there.
 * The pressed state decides whether draw copies the framebuffer pixels into buffer, which getMask
 * turns into a scaled bitmap.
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
import kotlin.math.min
import kotlin.properties.Delegates

class MakeupMaskGrid(
    surfaceWidth: Int,
    surfaceHeight: Int,
    original: Bitmap,
    colorCube: Bitmap?,
    lipsMask: Bitmap,
    sources: MaskShadersSources,
    vertexCoordinates: FloatArray?,
    textureCoordinates: FloatArray?,
    private var brushSize: Float,
    private val zoomManager: SurfaceZoomManager,
) : ElementGrid(surfaceWidth, surfaceHeight, original, vertexCoordinates, textureCoordinates),
    ChangePositionHandler<TouchData> {

    var pressed: Boolean = false
    /**
     * draw indexes this with originalFilter % 2 + 1, which gives index 1 or 2 when originalFilter
     * is non-negative. Both of those entries are 1f.
     */
    private val possibleOpacity = floatArrayOf(0f, 1f, 1f)
    /**
     * Holds the segment as start x, start y, end x, end y; draw passes it to the shader as
     * uConstrains.
     */
    private val myMousePos = floatBuffer(4)
    /**
     * Four RGBA bytes per pixel, filled only by glReadPixels in draw and read by getMask.
     */
    private val buffer = ByteBuffer.allocate(width * height * 4)

    private val textureCoordinateHandle: Int
    /**
     * The shorter side becomes 1024, e.g. 2048x1536 gives ratio 0.6667 and a size of 1365x1024.
     */
    private val scaledMaskSize = computeScaledMaskSize(width, height)
    /**
     * For example, a shorter resolution component of 1080 gives 16.875, which is sent as uBoxSize.
     */
    private val maskItemSize = min(resolutionVector[0], resolutionVector[1]) / 64
    /**
     * Stays true until the first draw finishes, so the first instrument pass reads the lips mask
     * instead of textureFrameBufferOut.
     */
    private var firstStartOrMaskChange = true
    var firstTouch = true

    private var mainProgram by Delegates.notNull<Int>()
    private var instrumentProgram by Delegates.notNull<Int>()

    init {
        buffer.rewind()
        originalFilter = 0
        // Must run before the attribute lookups below, because the notNull delegates throw if
        // mainProgram is read while still unassigned.
        initPrograms(sources)
        textureHandle = generateTexture(original, GLES20.GL_REPEAT, GLES20.GL_REPEAT)
        textureCubeHandle = TextureHelper.createColorCubeTexture(colorCube)
        badPixelsOffset = 0
        val outerSphereRadius = resolutionVector[0]
        // Scaled in draw by brushSize divided by zoom to get the brush radius in pixels.
        radius = outerSphereRadius
        texturesExtra[9] = generateTexture(lipsMask, GLES20.GL_REPEAT, GLES20.GL_REPEAT)
        genFrameBuffer(frameBufferOut, textureFrameBufferOut)
        positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        // Looked up only after the programs have been created
        textureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTextureCoordinate")
    }

    override fun draw() {
        // draw to framebuffer texture
        GLES20.glUseProgram(instrumentProgram)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferOut.get(0))
        setUnit1i(instrumentProgram, 0, "uOriginTexture")
        setUnit1f("uPressedF", instrumentProgram, if (pressed) 1f else 0f)
        val p = myMousePos
        // Puts the endpoint with the smaller x first, e.g. (5,1,2,3) is sent as (2,3,5,1).
        setUnit4v(
            "uConstrains",
            instrumentProgram,
            if (p[0] > p[2]) floatBufferOf(p[2], p[3], p[0], p[1]) else p
        )
        // The on-screen brush stays the same size as zoom changes, e.g. 0.05 / 2 * 1080 = 27.
        setUnit1f("uRadius", instrumentProgram, brushSize / zoomManager.zoom * radius)
        setUnit2v("uResolution", instrumentProgram, resolutionVector)

        val instPositionHandle = GLES20.glGetAttribLocation(instrumentProgram, "aPosition")
        GLES20.glEnableVertexAttribArray(instPositionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            instPositionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            vertexStride,
            vertexBuffer
        )

        // Picks the stroke's starting mask: the lips mask on the first frame, the previous pass's
        // output afterwards.
        val textureToActiveOne =
            if (firstStartOrMaskChange) texturesExtra[9] else textureFrameBufferOut[0]
        setActiveTexture(GLES20.GL_TEXTURE0, textureToActiveOne)
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            vertexCount,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )
        // Reads from frameBufferOut, so it has to run before the unbind below. While pressed,
        // buffer keeps the mask from the last unpressed frame.
        if (!pressed) {
            buffer.rewind()
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        }
        GLES20.glDisableVertexAttribArray(instPositionHandle)
        GLES20.glUseProgram(0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        //Draw to main texture

        GLES20.glUseProgram(mainProgram)

        setActiveTexture(GLES20.GL_TEXTURE0, textureFrameBufferOut[0])
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)
        setUnit1i(mainProgram, 0, "uPrevPass")
        setUnit1i(mainProgram, 1, "uOriginTexture")
        setUnit1f("uBoxSize", mainProgram, maskItemSize)
        // For example, originalFilter 3 gives 3 % 2 + 1 = 2.
        val fIndex = (originalFilter % 2 + 1)
        setUnit1f("uOriginalFilter", mainProgram, possibleOpacity[fIndex])

        // Resets the buffer position to 0 before it is uploaded.
        ratioVector.rewind()
        setUnit2v("uScaleRatio", mainProgram, ratioVector)

        GLES20.glEnableVertexAttribArray(positionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            vertexStride,
            vertexBuffer
        )
        GLES20.glVertexAttribPointer(
            textureCoordinateHandle, 2, GLES20.GL_FLOAT,
            false, 0, textureBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            vertexCount,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
        GLES20.glUseProgram(0)
        firstStartOrMaskChange = false
    }

    /**
     * Returns a new bitmap built from the most recent readback, then resized to scaledMaskSize.
     */
    fun getMask(): Bitmap {
        buffer.rewind()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        return Bitmap.createScaledBitmap(bitmap, scaledMaskSize.width, scaledMaskSize.height, true)
    }

    /**
     * Stores either a fresh segment or one joined to the stored segment. The new segment keeps
     * whichever stored endpoint lies nearest to the previous or current touch point. Example:
     * stored (0,0)-(10,0), prev (10,1), current (20,0) give a≈10.05, b=1, c=20, d=10. The smallest
     * is b, so the segment becomes (10,0)-(20,0).
     */
    override fun handleTouch(touchData: TouchData) {
        pressed = touchData.pressed
        val x = touchData.endX
        val y = touchData.endY
        val prevX = touchData.prevXPos
        val prevY = touchData.prevYPos
        // A release makes the next touch start a new segment from prev to current.
        if (pressed.not()) firstTouch = true
        val p = myMousePos
        p.rewind()
        if (firstTouch) {
            p.put(prevX).put(prevY).put(x).put(y)
            // Only a pressed event ends the fresh-start state.
            if (touchData.pressed) firstTouch = false
        } else {
            val prevP = PointF(prevX, prevY)
            val p1 = PointF(p[0], p[1])
            val p2 = PointF(p[2], p[3])
            val currentP = PointF(x, y)
            val a: Float =
                prevP.distance(p1)
            val b: Float =
                prevP.distance(p2)
            val c: Float =
                currentP.distance(p1)
            val d: Float =
                currentP.distance(p2)
            val min = min(min(a, b), min(c, d))

            // The branches compare exact floats, so on a tie a wins over b, b over c, and c over
            // d.
            when (min) {
                a -> {
                    p.put(p1.x).put(p1.y).put(x).put(y)
                }
                b -> {
                    p.put(p2.x).put(p2.y).put(x).put(y)
                }
                c -> {
                    p.put(prevX).put(prevY).put(p1.x).put(p1.y)
                }
                d -> {
                    p.put(prevX).put(prevY).put(p2.x).put(p2.y)
                }
            }

        }
    }

    private fun computeScaledMaskSize(width: Int, height: Int): Size {
        val targetSize = 1024
        val minSize = min(width, height)
        // A zero side makes ratio infinite. The zero dimension then becomes 0 and the other
        // becomes Int.MAX_VALUE.
        val ratio = targetSize.toFloat() / minSize
        return Size((ratio * width).toInt(), (ratio * height).toInt())
    }

    private fun initPrograms(sources: MaskShadersSources) {
        mainProgram = initProgram(sources.mainSources)
        instrumentProgram = initProgram(sources.instrumentSources)

    }

    override fun setOpacity(value: Float, editorType: SurfaceEffectType) {
        // The value is a percentage, e.g. 75 becomes 0.75. editorType is not used.
        opacity = value / 100f
    }
}
