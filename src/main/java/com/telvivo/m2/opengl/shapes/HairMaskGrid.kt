/*
 * Paints a hair mask on the GPU in two passes per frame. First, an instrument pass renders a brush
 * segment into the offscreen framebuffer `frameBufferOut`. Second, a main pass draws the
 * framebuffer texture together with the element texture to the default framebuffer. `handleTouch`
 * fills the four-float segment buffer that `draw` sends as `uConstrains`, so a touch shows only
 * after the next `draw`. When not pressed, `draw` reads the framebuffer back into `buffer`, and
 * the `mask` getter builds a bitmap from that copy.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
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

import kotlin.math.min
import kotlin.properties.Delegates

class HairMaskGrid(
    bitmapWidth: Int,
    bitmapHeight: Int,
    element: Bitmap?,
    cubeMap: Bitmap?,
    maskData: MaskData,
    sources: MaskShadersSources,
    vertexCubeArray: FloatArray?,
    textureVertexArray: FloatArray?,
    brushSize: Float,
    private val zoomManager: SurfaceZoomManager
) : ElementGrid(bitmapWidth, bitmapHeight, element, vertexCubeArray, textureVertexArray), ChangePositionHandler<TouchData> {

    private var mainProgram by Delegates.notNull<Int>()
    private var instrumentProgram by Delegates.notNull<Int>()

    /**
     * Four bytes per pixel, matching the RGBA and unsigned-byte format that `glReadPixels` writes
     * in `draw`.
     */
    private val buffer = ByteBuffer.allocate(width * height * 4).apply {
        rewind()
    }

    /**
     * Indexed by `originalFilter % 2 + 1`, which gives 1 or 2 (both 1f) for non-negative values.
     * Index 0 comes only from a negative odd `originalFilter`, since -1 % 2 + 1 = 0.
     */
    private val possibleOpacity = floatArrayOf(0f, 1f, 1f)

    /**
     * Stays true until the first `draw` finishes, so that the first instrument pass starts from
     * the supplied mask texture.
     */
    private var firstStartOrMaskChange = true

    /**
     * For example, a resolution of 1080 by 1920 gives 1080 / 64 = 16.875.
     */
    private val maskItemSize = 1 / 64f * min(resolutionVector[0], resolutionVector[1])

    /**
     * Holds the current segment as start x, start y, end x, end y. `handleTouch` writes it and
     * `draw` reads it.
     */
    private val myMousePos = floatBuffer(4)

    private var firstTouch = true

    var brushSize: Float = brushSize

    var pressed = false

    private val textureCoordinateHandle: Int

    private val scaledMaskSize: Size

    /**
     * Reflects only the last readback, which `draw` makes while not pressed. The result is scaled
     * so the shorter side is 1024 pixels. For example, 720 by 1280 scales by about 1.422 to 1024
     * by 1820.
     */
    val mask: Bitmap
        get() {
            buffer.rewind()
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(buffer)
            return Bitmap.createScaledBitmap(bmp, scaledMaskSize.width, scaledMaskSize.height, true)
        }

    init {
        originalFilter = 0
        initPrograms(sources)

        textureHandle = generateTexture(element, GLES20.GL_REPEAT, GLES20.GL_REPEAT)

        textureCubeHandle = TextureHelper.createColorCubeTexture(cubeMap)

        // Slot 9 holds the starting mask, uploaded from either a raw buffer or a bitmap.
        texturesExtra[9] = when (maskData) {
            is MaskData.MaskBuffer -> {
                generateTexture(maskData.buffer)
            }
            is MaskData.MaskBitmap -> {
                generateTexture(maskData.bitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT)
            }
        }


        genFrameBuffer(frameBufferOut, textureFrameBufferOut)

        badPixelsOffset = 0

        // This base radius is later multiplied by `brushSize` and divided by the zoom in `draw`.
        radius = resolutionVector[0]

        positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        textureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTextureCoordinate")

        val scale = 1024f / min(width, height)
        scaledMaskSize = Size((width * scale).toInt(), (height * scale).toInt())
    }

    override fun draw() {

        GLES20.glUseProgram(instrumentProgram)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferOut[0])

        setUnit1i(instrumentProgram, 0, "uOriginTexture")
        setUnit1f("uPressedF", instrumentProgram, if (pressed) 1f else 0f)

        // Orders the endpoints so the first x is not larger than the second. For example, (300,
        // 50, 100, 80) becomes (100, 80, 300, 50).
        val constrains = if (myMousePos[0] > myMousePos[2]) {
            floatBufferOf(
                myMousePos[2], myMousePos[3],
                myMousePos[0], myMousePos[1]
            )
        } else {
            myMousePos
        }

        setUnit4v("uConstrains", instrumentProgram, constrains)

        // For example, `brushSize` 0.05, zoom 2 and radius 1080 give 0.05 / 2 * 1080 = 27, so
        // zooming in shrinks the brush in mask space.
        setUnit1f("uRadius", instrumentProgram, brushSize / zoomManager.zoom * radius)

        setUnit2v("uResolution", instrumentProgram, resolutionVector)

        GLES20.glEnableVertexAttribArray(GLES20.glGetAttribLocation(instrumentProgram, "aPosition"))
        this.vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            GLES20.glGetAttribLocation(instrumentProgram, "aPosition"),
            2,
            GLES20.GL_FLOAT,
            false,
            vertexStride,
            this.vertexBuffer
        )

        // After the first frame, the pass takes its own earlier output as input, so strokes
        // accumulate.
        val prevTexture = if (firstStartOrMaskChange) texturesExtra[9]
        else textureFrameBufferOut[0]

        setActiveTexture(GLES20.GL_TEXTURE0, prevTexture)
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            vertexCount,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )

        // Skipping the readback while pressed avoids a GPU stall on every stroke frame, so the
        // mask catches up on the next draw after release.
        if (!pressed) {
            buffer.rewind()
            GLES20.glReadPixels(
                0,
                0,
                width,
                height,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                buffer
            )
        }

        GLES20.glDisableVertexAttribArray(
            GLES20.glGetAttribLocation(
                instrumentProgram,
                "aPosition"
            )
        )

        // The default framebuffer must be bound again before the main pass, or it would draw into
        // the mask texture.
        GLES20.glUseProgram(0)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GLES20.glUseProgram(mainProgram)
        //first units
        setActiveTexture(GLES20.GL_TEXTURE0, textureFrameBufferOut[0])
        setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)
        setUnit1i(mainProgram, 0, "uPrevPass")
        setUnit1i(mainProgram, 1, "uOriginTexture")
        //preset
        setUnit1f("uBoxSize", mainProgram, maskItemSize)
        setUnit1f("uOriginalFilter", mainProgram, possibleOpacity[originalFilter % 2 + 1])

        ratioVector.rewind()
        setUnit2v("uScaleRatio", mainProgram, ratioVector)

        //draw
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
            textureCoordinateHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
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

        // Cleared only here, so a `draw` that has not yet run still uses the initial mask.
        firstStartOrMaskChange = false
    }

    /**
     * On release, `firstTouch` is reset, so the next press starts a fresh segment instead of
     * joining the old one.
     */
    override fun handleTouch(touchData: TouchData) {
        pressed = touchData.pressed
        if (!pressed) {
            firstTouch = true
        }
        // Rewinding lets the following relative puts overwrite from index 0. The absolute gets
        // below still read the previous segment.
        myMousePos.rewind()

        val endY = touchData.endY
        val endX = touchData.endX
        val prevYPos = touchData.prevYPos
        val prevXPos = touchData.prevXPos

        // The new segment joins the previous one at whichever pair of points is closest. For
        // example, with old segment (0,0)-(10,0), prev (11,0) and end (20,0), the distances are
        // 11, 1, 20 and 10. So `dp02` wins and the segment becomes (10,0)-(20,0). On ties, the
        // earlier branch wins.
        if (!firstTouch) {
            // Link the new segment to the closest end of the previous one
            val p0 = PointF(prevXPos, prevYPos)
            val p1 = PointF(myMousePos[0], myMousePos[1])
            val p2 = PointF(myMousePos[2], myMousePos[3])
            val p3 = PointF(endX, endY)

            val dp01 = distance(p0, p1)
            val dp02 = distance(p0, p2)
            val dp13 = distance(p3, p1)
            val dp23 = distance(p3, p2)

            val min = minOf(dp01, dp02, dp13, dp23)

            when (min) {
                dp01 -> {
                    myMousePos
                        .put(p1.x)
                        .put(p1.y)
                        .put(endX)
                        .put(endY)
                }
                dp02 -> {
                    myMousePos
                        .put(p2.x)
                        .put(p2.y)
                        .put(endX)
                        .put(endY)
                }
                dp13 -> {
                    myMousePos
                        .put(prevXPos)
                        .put(prevYPos)
                        .put(p1.x)
                        .put(p1.y)
                }
                dp23 -> {
                    myMousePos
                        .put(prevXPos)
                        .put(prevYPos)
                        .put(p2.x)
                        .put(p2.y)
                }
            }
        } else {
            // Uses the raw touch points. `firstTouch` clears only while pressed, so a release
            // event keeps the next touch unjoined.
            myMousePos.put(prevXPos).put(prevYPos).put(endX).put(endY)
            if (touchData.pressed) firstTouch = false
        }
    }

    /**
     * Must run before the attribute lookups in `init`, which need `mainProgram`.
     */
    fun initPrograms(sources: MaskShadersSources) {
        mainProgram = initProgram(sources.mainSources)
        instrumentProgram = initProgram(sources.instrumentSources)
    }

    /**
     * Converts a percentage to a fraction, for example 75 to 0.75, and ignores `type`.
     */
    override fun setOpacity(opacity: Float, type: SurfaceEffectType?) {
        this.opacity = opacity / 100.0f
    }
}
