/*
 * Finds the average color of the skin area of a bitmap, optionally narrowed by a second mask
 * texture, by drawing into a 512×512 offscreen framebuffer and averaging the pixels it reads back.
 * The constructor compiles two programs that share one vertex shader, uploads the original and
 * skin-mask bitmaps as textures and creates the framebuffer, so it needs a current GL context.
 * getAverageColor renders, reads pixels into one shared byte buffer and passes them to
 * calculateColor, caching each result by index. release frees those GL objects.
 */
package com.telvivo.m2.opengl.renderer

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20.*
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.utilities.TextureHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer

class AverageColorManager(
    original: Bitmap,
    skinMask: Bitmap,
    scale: Pair<Float, Float>,
    private val baseViewPortWidth: Int,
    private val baseViewPortHeight: Int
) {
    /**
     * Sized for one 512×512 RGBA read (512*512*4 = 1,048,576 bytes); being a heap buffer, it has
     * the backing array that calculateColor scans.
     */
    private val buffer: ByteBuffer = ByteBuffer.allocate(512 * 512 * 4)
    /**
     * Entries are never removed, so a repeat call returns the first color even if the mask texture
     * has changed since.
     */
    private val averageColors: MutableMap<Int, Color> = mutableMapOf()

    /**
     * glGenTextures writes the new name into an array, and a name left at zero is skipped in
     * release.
     */
    private val originalHandle = IntArray(1)
    private val maskHandle = IntArray(1)

    /**
     * 48 bytes hold 12 floats, read as 2-component pairs; rewind makes GL start at the first
     * float.
     */
    private val vertexBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.vertices)
            .also { vertexBuffer -> vertexBuffer.rewind() }
    }

    private val textureVertexBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .also { textureVertexBuffer -> textureVertexBuffer.rewind() }
    }

    /**
     * 12 bytes hold 6 shorts, and limit() of 6 becomes the glDrawElements count, which makes two
     * triangles.
     */
    private val indicesBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer
            .allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .also { indicesBuffer -> indicesBuffer.rewind() }
    }

    /**
     * Only the two scale values go in; flip sets limit 2 and position 0, so glUniform2fv with
     * count 1 reads exactly that x,y pair.
     */
    private val ratioVector = FloatBuffer.allocate(8).apply {
        position(0)
        put(scale.first)
        put(scale.second)
        flip()
    }

    private val frameBuffer = IntBuffer.allocate(1)
    private val texture = IntBuffer.allocate(1)

    /**
     * Draws the original weighted by the skin mask alone, for index 0.
     */
    private val fullSkinProgram: Int

    private val fullSkinAttrVertices: Int

    private val fullSkinAttrTextureVertices: Int

    private val fullSkinScaleRatioHandle: Int

    private val fullSkinTextureUniformHandle: Int

    private val fullSkinMaskUniformHandle: Int

    /**
     * Also weights by the extra mask on texture unit 2, for any other index.
     */
    private val extraMaskProgram: Int

    private val extraMaskAttrVertices: Int

    private val extraMaskAttrTextureVertices: Int

    private val extraMaskScaleRatioHandle: Int

    private val extraMaskTextureUniformHandle: Int

    private val extraMaskSkinMaskUniformHandle: Int

    private val extraMaskUniformHandle: Int

    init {
        // This one vertex shader object is linked into both programs.
        val vertexShader = ShaderHelper.compileShader(GL_VERTEX_SHADER, VERTEX)

        fullSkinProgram = ShaderHelper.generateShaderProgram(
            vertexShader,
            ShaderHelper.compileShader(GL_FRAGMENT_SHADER, FULL_SKIN_MASK_FRAGMENT)
        )

        fullSkinAttrVertices = glGetAttribLocation(
            fullSkinProgram,
            "aPosition"
        )

        fullSkinAttrTextureVertices = glGetAttribLocation(
            fullSkinProgram,
            "aTexCoord"
        )

        fullSkinScaleRatioHandle = glGetUniformLocation(fullSkinProgram, "uScaleRatio")

        fullSkinTextureUniformHandle = glGetUniformLocation(fullSkinProgram, "uTexture")

        fullSkinMaskUniformHandle = glGetUniformLocation(fullSkinProgram, "uSkinMask")

        extraMaskProgram = ShaderHelper.generateShaderProgram(
            vertexShader,
            ShaderHelper.compileShader(GL_FRAGMENT_SHADER, EXTRA_MASK_FRAGMENT)
        )

        extraMaskAttrVertices = glGetAttribLocation(
            extraMaskProgram,
            "aPosition"
        )

        extraMaskAttrTextureVertices = glGetAttribLocation(
            extraMaskProgram,
            "aTexCoord"
        )

        extraMaskScaleRatioHandle = glGetUniformLocation(extraMaskProgram, "uScaleRatio")

        extraMaskTextureUniformHandle = glGetUniformLocation(extraMaskProgram, "uTexture")

        extraMaskSkinMaskUniformHandle = glGetUniformLocation(extraMaskProgram, "uSkinMask")

        extraMaskUniformHandle = glGetUniformLocation(extraMaskProgram, "uExtraMask")

        glGenTextures(1, originalHandle, 0)
        TextureHelper.loadBitmapToTexture(original, originalHandle[0])

        glGenTextures(1, maskHandle, 0)
        TextureHelper.loadBitmapToTexture(skinMask, maskHandle[0])

        // Its 512 size must match the viewport, the glReadPixels size and the buffer allocation.
        TextureHelper.generateFrameBuffer(frameBuffer, texture, 512, 512)
    }

    /**
     * Index 0 means the skin mask only; any other value is bound directly as the GL texture name
     * of an extra mask, so it must name a 2D texture in this context.
     */
    fun getAverageColor(index: Int): Color {
        return averageColors[index] ?: kotlin.run {
            val color = if (index == 0) {
                glViewport(0, 0, 512, 512)
                glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer[0])
                // Alpha 0 keeps any area the scaled quad leaves uncovered out of the average,
                // because calculateColor counts only alpha 255; a cleared pixel (255,255,255,0) is
                // skipped.
                glClearColor(1f, 1f, 1f, 0f)
                glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

                glUseProgram(fullSkinProgram)
                // Each sampler's unit number must match the glActiveTexture unit its texture is
                // bound on: 0 for the original, 1 for the skin mask.
                glUniform1i(fullSkinTextureUniformHandle, 0)
                glActiveTexture(GL_TEXTURE0)
                glBindTexture(GL_TEXTURE_2D, originalHandle[0])
                glUniform1i(fullSkinMaskUniformHandle, 1)
                glActiveTexture(GL_TEXTURE1)
                glBindTexture(GL_TEXTURE_2D, maskHandle[0])
                glEnableVertexAttribArray(fullSkinAttrVertices)
                glVertexAttribPointer(
                    fullSkinAttrVertices,
                    2,
                    GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )
                glEnableVertexAttribArray(fullSkinAttrTextureVertices)
                glVertexAttribPointer(
                    fullSkinAttrTextureVertices,
                    2,
                    GL_FLOAT,
                    false,
                    0,
                    textureVertexBuffer
                )
                glUniform2fv(fullSkinScaleRatioHandle, 1, ratioVector)
                glDrawElements(GL_TRIANGLES, indicesBuffer.limit(), GL_UNSIGNED_SHORT, indicesBuffer)
                // Rewound so the read-back starts at offset 0 of the shared buffer.
                buffer.rewind()
                glReadPixels(0, 0, 512, 512, GL_RGBA, GL_UNSIGNED_BYTE, buffer)
                glDisableVertexAttribArray(fullSkinAttrVertices)
                glDisableVertexAttribArray(fullSkinAttrTextureVertices)
                glUseProgram(0)

                // Restoring the default framebuffer and the base viewport leaves later on-screen
                // drawing unaffected.
                glBindFramebuffer(GL_FRAMEBUFFER, 0)
                glViewport(0, 0, baseViewPortWidth, baseViewPortHeight)
                calculateColor(buffer.array())
            } else {
                glViewport(0, 0, 512, 512)
                glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer[0])
                glClearColor(1f, 1f, 1f, 0f)
                glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

                glUseProgram(extraMaskProgram)
                glUniform1i(extraMaskTextureUniformHandle, 0)
                glActiveTexture(GL_TEXTURE0)
                glBindTexture(GL_TEXTURE_2D, originalHandle[0])
                glUniform1i(extraMaskSkinMaskUniformHandle, 1)
                glActiveTexture(GL_TEXTURE1)
                glBindTexture(GL_TEXTURE_2D, maskHandle[0])
                glUniform1i(extraMaskUniformHandle, 2)
                glActiveTexture(GL_TEXTURE2)
                glBindTexture(GL_TEXTURE_2D, index)
                glEnableVertexAttribArray(extraMaskAttrVertices)
                glVertexAttribPointer(
                    extraMaskAttrVertices,
                    2,
                    GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )
                glEnableVertexAttribArray(extraMaskAttrTextureVertices)
                glVertexAttribPointer(
                    extraMaskAttrTextureVertices,
                    2,
                    GL_FLOAT,
                    false,
                    0,
                    textureVertexBuffer
                )
                glUniform2fv(extraMaskScaleRatioHandle, 1, ratioVector)
                glDrawElements(GL_TRIANGLES, indicesBuffer.limit(), GL_UNSIGNED_SHORT, indicesBuffer)
                buffer.rewind()
                glReadPixels(0, 0, 512, 512, GL_RGBA, GL_UNSIGNED_BYTE, buffer)
                glDisableVertexAttribArray(extraMaskAttrVertices)
                glDisableVertexAttribArray(extraMaskAttrTextureVertices)
                glUseProgram(0)
                glBindFramebuffer(GL_FRAMEBUFFER, 0)

                glViewport(0, 0, baseViewPortWidth, baseViewPortHeight)
                calculateColor(buffer.array())
            }

            // A Color.TRANSPARENT result is cached too, so an empty mask is not rendered again.
            averageColors[index] = color
            color
        }
    }

    /**
     * GL names belong to the context that made them, so this must run with that context current.
     */
    fun release() {
        if (originalHandle[0] != 0) {
            glDeleteTextures(1, originalHandle, 0)
        }

        if (maskHandle[0] != 0) {
            glDeleteTextures(1, maskHandle, 0)
        }

        TextureHelper.deleteFrameBuffer(frameBuffer, texture)

        glDeleteProgram(fullSkinProgram)

        glDeleteProgram(extraMaskProgram)
    }

    private companion object {

        // Averages the RGBA pixels whose alpha byte is fully opaque.
        fun calculateColor(pixels: ByteArray): Color {
            // Int sums cannot overflow: at most 262,144 pixels × 255 = 66,846,720 per channel.
            var sumA = 0
            var sumR = 0
            var sumG = 0
            var sumB = 0
            var count = 0

            var i = 0
            while (i < pixels.size) {
                // Byte -1 is 0xFF. The shaders scale alpha by the mask weight, so soft mask edges
                // fall below 255 and are left out.
                if (pixels[i + 3] == (-1).toByte()) {
                    // toInt() sign-extends byte 200 to -56 (0xFFFFFFC8); after the shift,
                    // Color.red's mask by 0xFF gives 200 again, and green and blue work the same
                    // way.
                    sumR += Color.red(pixels[i].toInt() shl 16)
                    sumG += Color.green(pixels[i + 1].toInt() shl 8)
                    sumB += Color.blue(pixels[i + 2].toInt())
                    sumA += Color.alpha(pixels[i + 3].toInt() shl 24)
                    count++
                }
                // The buffer length 1,048,576 is a multiple of 4, so pixels[i + 3] stays in range.
                i += 4
            }

            // When no pixel was counted, the result is transparent and no division by zero
            // happens.
            val color = if (count > 0) {
                Color.argb(sumA / count, sumR / count, sumG / count, sumB / count)
            } else {
                Color.TRANSPARENT
            }
            return Color.valueOf(color)
        }
    }
}


/**
 * Scales each position by uScaleRatio and passes the texture coordinate through unchanged.
 */
private val VERTEX: String by lazy(LazyThreadSafetyMode.NONE) {
    " #version 300 es\n" +
            "\n" +
            "        precision mediump float;\n" +
            "        \n" +
            "        in vec2 aPosition;\n" +
            "        in vec2 aTexCoord;\n" +
            "        \n" +
            "        out vec2 vTexCoord;\n" +
            "        \n" +
            "        uniform vec2 uScaleRatio;\n" +
            "        \n" +
            "        void main() {\n" +
            "            vTexCoord = aTexCoord;\n" +
            "            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n" +
            "        }\n" +
            "    "
}
/**
 * All four channels are multiplied by mask.r, so alpha drops below 1 wherever the mask is not
 * full.
 */
private val FULL_SKIN_MASK_FRAGMENT: String by lazy(LazyThreadSafetyMode.NONE) {
    " #version 300 es\n" +
            "\n" +
            "        precision mediump float;\n" +
            "        \n" +
            "        uniform sampler2D uTexture;\n" +
            "        uniform sampler2D uSkinMask;\n" +
            "        \n" +
            "        in vec2 vTexCoord;\n" +
            "        \n" +
            "        out vec4 fragColor;\n" +
            "        \n" +
            "        void main() {\n" +
            "            vec4 original = texture(uTexture, vTexCoord);\n" +
            "            vec4 mask = texture(uSkinMask, vTexCoord);\n" +
            "            fragColor = original * mask.r;\n" +
            "        }\n" +
            "    "
}
/**
 * The weight is skinMask.r × extraMask.r; for example, 1.0 × 0.5 gives alpha near 128, so that
 * pixel is not counted.
 */
private val EXTRA_MASK_FRAGMENT: String by lazy(LazyThreadSafetyMode.NONE) {
    " #version 300 es\n" +
            "\n" +
            "        precision mediump float;\n" +
            "        \n" +
            "        uniform sampler2D uTexture;\n" +
            "        uniform sampler2D uSkinMask;\n" +
            "        uniform sampler2D uExtraMask;\n" +
            "        \n" +
            "        in vec2 vTexCoord;\n" +
            "        \n" +
            "        out vec4 fragColor;\n" +
            "        \n" +
            "        void main() {\n" +
            "            vec4 original = texture(uTexture, vTexCoord);\n" +
            "            vec4 skinMask = texture(uSkinMask, vTexCoord);\n" +
            "            vec4 extraMask = texture(uExtraMask, vTexCoord);\n" +
            "            fragColor = original * (skinMask * extraMask.r).r;\n" +
            "        }\n" +
            "    "
}
