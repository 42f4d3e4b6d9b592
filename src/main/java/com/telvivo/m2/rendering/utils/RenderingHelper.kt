/*
 * Supplies a full-screen quad and draws it with a given shader program into a framebuffer. The
 * quad is two triangles: clip-space positions, matching texture coordinates and indices, each
 * packed on demand into new direct, native-order buffers that GL can read. getRatioVector works
 * out per-axis scale factors that fit an image's aspect ratio inside a texture. simpleDraw looks
 * up every attribute and uniform location, binds the framebuffer and program, and binds samplers,
 * attributes and other uniforms. It then draws the indices and disables the attributes it enabled.
 * All GLES20 calls need a current GL context on the calling thread.
 */
package com.telvivo.m2.rendering.utils

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.ShaderAttribute
import com.telvivo.m2.rendering.model.ShaderUniform
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

object RenderingHelper {
    /**
     * Each triangle repeats its shared corners, so the six vertices are already in draw order as
     * x,y pairs.
     */
    val vertices = floatArrayOf(
        //triangle 1
        -1.0f, -1.0f,     // bottom-left
        1.0f, -1.0f,      // bottom-right
        1.0f, 1.0f,       // top-right
        //triangle 2
        1.0f, 1.0f,       // top-right
        -1.0f, 1.0f,      // top-left
        -1.0f, -1.0f      // bottom-left
    )

    /**
     * One u,v pair per entry in vertices, so (0,0) samples the texture origin at the bottom-left
     * corner of the quad.
     */
    val textureVertices = floatArrayOf(
        //triangle 1
        0.0f, 0.0f,     // bottom-left
        1.0f, 0.0f,     // bottom-right
        1.0f, 1.0f,     // top-right
        //triangle 2
        1.0f, 1.0f,     // top-right
        0.0f, 1.0f,     // top-left
        0.0f, 0.0f      // bottom-left
    )

    /**
     * Same corners as textureVertices with v inverted, so the image is sampled upside-down
     * relative to it.
     */
    val flippedTextureVertices = floatArrayOf(
        //triangle 1
        0.0f, 1.0f,     // bottom-left
        1.0f, 1.0f,     // bottom-right
        1.0f, 0.0f,     // top-right
        //triangle 2
        1.0f, 0.0f,     // top-right
        0.0f, 0.0f,     // top-left
        0.0f, 1.0f      // bottom-left
    )

    /**
     * Because vertices are duplicated, the indices simply run 0 to 5; simpleDraw draws
     * indices.size of them.
     */
    val indices = shortArrayOf(
        //triangle 1
        0, 1, 2,
        //triangle 2
        3, 4, 5
    )

    /**
     * Example: a 1920x1080 texture (ratio 1.78) and a 4000x3000 image (ratio 1.33) give (0.75, 1).
     * A 2:1 image in a square texture gives (1, 0.5).
     */
    fun getRatioVector(texWidth: Int, texHeight: Int, imageSize: Size): FloatBuffer {
        val ratio = FloatBuffer.allocate(2)
        // scale the image so that its aspect ratio fits into the texture
        val textureRatio = texWidth.toFloat() / texHeight
        val imageRatio = imageSize.width.toFloat() / imageSize.height
        // The wider side is kept at 1 and the other axis shrinks by the ratio of the two ratios,
        // so neither factor exceeds 1.
        val (scaleX, scaleY) = if (imageRatio > textureRatio) {
            1f to textureRatio / imageRatio
        } else {
            imageRatio / textureRatio to 1f
        }

        ratio.run {
            position(0)
            put(scaleX)
            put(scaleY)
            // flip sets the limit to 2 and the position to 0, so readers see both values.
            flip()
        }
        return ratio
    }

    /**
     * Sets the vec2 uniform at handle to (width, height).
     */
    fun useResolutionVector(handle: Int, width: Int, height: Int) {
        GLES20.glUniform2f(handle, width.toFloat(), height.toFloat())
    }

    fun getResolutionVector(width: Int, height: Int): FloatBuffer {
        val resolution = FloatBuffer.allocate(2)
        resolution.run {
            position(0)
            put(width.toFloat())
            put(height.toFloat())
            flip()
        }
        return resolution
    }

    /**
     * Four bytes per float. The buffer is rewound so GL reads from the first element, and every
     * call allocates a new buffer.
     */
    fun getTextureVertexBuffer(): FloatBuffer = ByteBuffer
            .allocateDirect(textureVertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureVertices)
            .also { it.rewind() }
    fun getVertexBuffer(): FloatBuffer = ByteBuffer
            .allocateDirect(vertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertices)
            .also { it.rewind() }
    /**
     * Two bytes per short, since the indices are drawn as GL_UNSIGNED_SHORT.
     */
    fun getIndicesBuffer(): ShortBuffer = ByteBuffer
            .allocateDirect(indices.size * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(indices)
            .also { it.rewind() }

    fun FrameBufferObject.simpleDraw(
        indexBuffer: ShortBuffer,
        program: Int,
        attribArguments: List<ShaderAttribute>,
        uniformArguments: List<ShaderUniform>,
    ): Bitmap? {
        // Linked maps keep list order, which fixes the texture unit that each sampler gets below.
        val attribSlots = attribArguments.associateWithTo(linkedMapOf<ShaderAttribute, Int>()) {
            GLES20.glGetAttribLocation(program, it.fieldName)
                .also { GlUtils.checkGlError("glGetAttribLocation") }
        }
        val uniformSlots = uniformArguments.associateWithTo(linkedMapOf<ShaderUniform, Int>()) {
            GLES20.glGetUniformLocation(program, it.fieldName)
                .also { GlUtils.checkGlError("glGetUniformLocation") }
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id)
        GLES20.glUseProgram(program)

        // The nth Sampler2D in list order gets texture unit n, so two samplers use units 0 and 1.
        uniformSlots.filterKeys { it is ShaderUniform.Sampler2D }.entries.forEachIndexed { index, entry ->
            val textureData = ((entry.key as ShaderUniform.Sampler2D).texture)
            GlUtils.setupSampler(index, entry.value, textureData.id)
        }
        attribSlots.forEach { (attribArgument, slot) ->
            GLES20.glEnableVertexAttribArray(slot)
            GlUtils.checkGlError("glEnableVertexAttribArray")
            // Each attribute is read as two tightly packed floats per vertex (stride 0).
            // position(0) makes GL start at the first element.
            GLES20.glVertexAttribPointer(
                slot,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                attribArgument.buffer.position(0)
            )
            GlUtils.checkGlError("glVertexAttribPointer")
        }

        uniformSlots.filterKeys { it !is ShaderUniform.Sampler2D }.forEach { uniformSlot ->
            when (val uniform = uniformSlot.key) {
                is ShaderUniform.Float -> GLES20.glUniform1f(uniformSlot.value, 0f)
                is ShaderUniform.Int -> GLES20.glUniform1i(uniformSlot.value, 0)
                is ShaderUniform.Vec2 -> {
                    // Rewound because glUniform2fv reads from the buffer's current position.
                    uniform.value.position(0)
                    GLES20.glUniform2fv(uniformSlot.value, 1, uniform.value)
                }

                is ShaderUniform.Vec4 -> throw NullPointerException()
                // Samplers were bound above.
                is ShaderUniform.Sampler2D -> Unit
            }
            GlUtils.checkGlError("glUniform")
        }

        // Draws into the framebuffer bound above, using whichever program and attributes were set
        // up in the steps before.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES, indices.size, GLES20.GL_UNSIGNED_SHORT, indexBuffer
        )
        GlUtils.checkGlError("glDrawElements")

        // Attributes are disabled and the program unbound so later draws do not inherit this
        // state.
        attribSlots.values.forEach {
            GLES20.glDisableVertexAttribArray(it)
            GlUtils.checkGlError("glDisableVertexAttribArray")
        }
        GLES20.glUseProgram(0)
        return null
    }

}
