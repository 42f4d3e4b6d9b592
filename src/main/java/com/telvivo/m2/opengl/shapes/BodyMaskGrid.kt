/*
 * Paints a body mask with a touch-driven brush over a textured image in two GL passes and reads
 * the result back as a bitmap. handleTouch stores the current stroke segment as two endpoints in
 * myMousePos. draw first renders the instrument program into an offscreen framebuffer, seeded from
 * the skin mask on the first frame and afterwards from its own previous output, then draws that
 * framebuffer texture with the main program to the default framebuffer. While no touch is pressed,
 * draw copies the offscreen pixels into a byte buffer, which getMask turns into a scaled bitmap.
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

@Suppress("UseCheckOrError")
class BodyMaskGrid(baseWidth: Int, baseHeight: Int,
                   bitmap: Bitmap?, cube: Bitmap?, skinMask: Bitmap, sources: MaskShadersSources,
                   mSizeVector: FloatArray? = null,
                   mUvVector: FloatArray? = null,
                   private var brushSize: Float,
                   private val zoomManager: SurfaceZoomManager) :
        ElementGrid(baseWidth, baseHeight, bitmap, mSizeVector, mUvVector),
        ChangePositionHandler<TouchData> {

    /**
     * Four bytes per RGBA pixel over width by height, the layout glReadPixels writes in draw and
     * getMask reads back.
     */
    private val buffer: ByteBuffer = ByteBuffer.allocate(width * height * 4).also { it.rewind() }

    private var mainProgram: Int by Delegates.notNull()
    private var instrumentProgram: Int by Delegates.notNull()

    /**
     * Indexed by originalFilter % 2 + 1: an even value gives index 1 and a positive odd value
     * gives index 2, both 1f; index 0 (0f) is reached only when originalFilter is negative and
     * odd, since Kotlin's % keeps the sign.
     */
    private val possibleOpacity: FloatArray = floatArrayOf(0f, 1f, 1f)

    /**
     * Shorter resolution side divided by 64, e.g. 1280 gives 20; passed to the main program as
     * uBoxSize.
     */
    private val maskItemSize = min(resolutionVector[0], resolutionVector[1]) / 64

    private val textureCoordinateHandle: Int

    /**
     * Set by handleTouch; drives uPressedF and decides whether draw reads pixels back.
     */
    var pressed: Boolean = false
    private var firstStartOrMaskChange: Boolean = true
    private val myMousePos: FloatBuffer = floatBuffer(4)
    private val scaledMaskSize: Size
    private var firstTouch: Boolean = true

    init {
        originalFilter = 0

        initPrograms(sources)

        textureHandle = generateTexture(bitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT)
        textureCubeHandle = TextureHelper.createColorCubeTexture(cube)
        genFrameBuffer(frameBufferOut, textureFrameBufferOut)
        badPixelsOffset = 0

        // Base brush radius; draw scales it by brushSize / zoom, e.g. brushSize 0.05, zoom 2 and
        // radius 1000 give 25, so zooming in shrinks the radius in texture units.
        radius = resolutionVector[0].toFloat()

        texturesExtra[9] = generateTexture(skinMask, GLES20.GL_REPEAT, GLES20.GL_REPEAT)

        positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        textureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTextureCoordinate")

        // Scales so the shorter side becomes 1024, e.g. 2000x1500 gives a scale of about 0.683 and
        // a size of 1365x1024.
        val scale = 1024f / min(this.width, this.height)
        scaledMaskSize = Size((this.width * scale).toInt(), (this.height * scale).toInt())
    }

    //TODO we can simplify it
    override fun draw() {
        // Instrument pass
        GLES20.glUseProgram(instrumentProgram)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferOut.get(0))

        setUnit1i(instrumentProgram, 0, "uOriginTexture")
        setUnit1f("uPressedF", instrumentProgram, if (pressed) 1f else 0f)
        var p = myMousePos
        // Orders the endpoints by x in a new buffer, e.g. (300, y1, 100, y2) becomes (100, y2,
        // 300, y1); myMousePos itself keeps its order.
        if (p[0] > p[2]) {
            p = floatBufferOf(p[2], p[3], p[0], p[1])
        }
        setUnit4v("uConstrains", instrumentProgram, p)
        setUnit1f("uRadius", instrumentProgram, brushSize / zoomManager.getZoom() * radius)
        setUnit2v("uResolution", instrumentProgram, resolutionVector)

        val instrumentPositionHandle = GLES20.glGetAttribLocation(instrumentProgram, "aPosition")

        GLES20.glEnableVertexAttribArray(instrumentPositionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(instrumentPositionHandle, 2,
                GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer)
        // The first draw starts from the skin mask; after that the previous output is fed back so
        // strokes accumulate.
        setActiveTexture(GLES20.GL_TEXTURE0, if (firstStartOrMaskChange) texturesExtra[9] else textureFrameBufferOut[0])
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)


        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, vertexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

        // Reading back only while released keeps a GPU readback off every drag frame, so getMask
        // sees the state after the last unpressed draw.
        if (!pressed) {
            buffer.rewind()
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        }

        GLES20.glDisableVertexAttribArray(instrumentPositionHandle)

        // Positioning
        //Unbind main framebuffer
        GLES20.glUseProgram(0)
        // Switching to the default framebuffer makes the second pass draw to the screen rather
        // than into the mask.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(mainProgram)

        //Bind framebuffer texture as prevPass
        setActiveTexture(GLES20.GL_TEXTURE0, textureFrameBufferOut[0])
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)

        setUnit1i(mainProgram, 0, "uPrevPass")
        setUnit1i(mainProgram, 1, "uOriginTexture")
        setUnit1f("uBoxSize", mainProgram, this.maskItemSize)

        val mask = originalFilter % 2
        setUnit1f("uOriginalFilter", mainProgram, possibleOpacity[mask + 1])

        ratioVector.rewind()
        setUnit2v("uScaleRatio", mainProgram, ratioVector)

        GLES20.glEnableVertexAttribArray(positionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionHandle, 2,
                GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer)

        GLES20.glVertexAttribPointer(
                textureCoordinateHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                textureBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)

        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, vertexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
        GLES20.glUseProgram(0)
        firstStartOrMaskChange = false
    }


    fun getMask(): Bitmap {
        // copyPixelsFromBuffer starts at the buffer's position, so rewinding makes it start at the
        // first pixel.
        buffer.rewind()
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            copyPixelsFromBuffer(buffer)
        }.let {
            Bitmap.createScaledBitmap(it, scaledMaskSize.width, scaledMaskSize.height, true)
        }
    }

    override fun handleTouch(touchData: TouchData) {
        pressed = touchData.pressed
        if (!pressed)
            firstTouch = true
        // Rewinding makes the relative puts below overwrite the segment from index 0.
        myMousePos.rewind()
        // Of the four distances, the smallest decides which stored endpoint is kept and joined to
        // the other point. E.g. start (0,0), end (10,0), prev (9,0), mouse (12,0) give prevE = 1
        // as the minimum, so the segment becomes (10,0) to (12,0). On ties the earlier branch
        // wins.
        if (!firstTouch) {
            val prev = PointF(touchData.prevXPos, touchData.prevYPos)
            val start = PointF(myMousePos[0], myMousePos[1])
            val end = PointF(myMousePos[2], myMousePos[3])
            val mouse = PointF(touchData.endX, touchData.endY)

            val prevS = distance(prev, start)
            val prevE = distance(prev, end)

            val endS = distance(mouse, start)
            val endE = distance(mouse, end)
            val min = min(min(prevS, prevE), min(endS, endE))
            when (min) {
                prevS -> {
                    myMousePos
                            .put(start.x).put(start.y)
                            .put(touchData.endX).put(touchData.endY)
                }
                prevE -> {
                    myMousePos
                            .put(end.x).put(end.y)
                            .put(touchData.endX).put(touchData.endY)
                }
                endS -> {
                    myMousePos
                            .put(prev.x).put(prev.y)
                            .put(start.x).put(start.y)
                }
                endE -> {
                    myMousePos
                            .put(prev.x).put(prev.y)
                            .put(end.x).put(end.y)
                }
            }
        } else
            myMousePos
                    .put(touchData.prevXPos).put(touchData.prevYPos)
                    .put(touchData.endX).put(touchData.endY).let {
                        // Only a pressed event clears firstTouch. A release sets it again above,
                        // so the next press starts from prev to the new point.
                        if (touchData.pressed)
                            firstTouch = false
                    }
    }

    private fun initPrograms(sources: MaskShadersSources) {
        mainProgram = initProgram(sources.mainSources)
        instrumentProgram = initProgram(sources.instrumentSources)
    }

    /**
     * Percent maps linearly to 0..1, e.g. 75 gives 0.75; the effect type is not used.
     */
    override fun setOpacity(percent: Float, type: SurfaceEffectType) {
        val newOpacity = percent / 100f
        opacity = newOpacity
    }
}
