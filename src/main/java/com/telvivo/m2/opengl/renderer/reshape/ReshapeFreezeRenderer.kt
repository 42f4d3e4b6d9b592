/*
 * Edits a "freeze" mask stored in the blue channel of an offset-map texture, inside a circle
 * around a touch point. Red, green and alpha are copied through unchanged. One vertex shader is
 * linked with two fragment shaders to make a draw program that raises the mask and an erase
 * program that lowers it. init caches the attribute and uniform locations of both programs.
 * applyActiveProgram then copies one of those sets into the mutable fields that draw reads, so the
 * mode in effect is whichever applyActiveProgram call came last. draw renders the base-class
 * geometry into the given framebuffer, sampling the offset map on texture unit 0.
 */
package com.telvivo.m2.opengl.renderer.reshape

import android.opengl.GLES20
import com.telvivo.m2.opengl.MousePositions
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

class ReshapeFreezeRenderer(
    width: Int,
    height: Int,
    scale: Pair<Float, Float>
) : ReshapeBaseRenderer(width, height, scale) {

    /**
     * These fields are the handles of the currently selected program. The zero defaults are
     * replaced in init by applyActiveProgram(false), so draw mode is in effect until
     * applyActiveProgram(true) is called.
     */
    var program = 0
    var attrVertices = 0
    var attrTextureVertices = 0
    var offsetMapUniformHandle = 0
    var scaleRatioHandle = 0
    var locationUniformHandle = 0
    var resolutionUniformHandle = 0
    var radiusUniformHandle = 0

    /**
     * This buffer is reused on every draw call to carry the two-float touch location to the
     * shader.
     */
    val location = floatBuffer(2)

    // Draw freeze program specifications
    val drawProgram: Int
    val drawAttrVertices: Int
    val drawAttrTextureVertices: Int
    val drawScaleRatioHandle: Int
    val drawOffsetMapUniformHandle: Int
    val drawLocationUniformHandle: Int
    val drawResolutionUniformHandle: Int
    val drawRadiusUniformHandle: Int

    // Erase freeze program specifications
    val eraseProgram: Int
    val eraseAttrVertices: Int
    val eraseAttrTextureVertices: Int
    val eraseScaleRatioHandle: Int
    val eraseOffsetMapUniformHandle: Int
    val eraseLocationUniformHandle: Int
    val eraseResolutionUniformHandle: Int
    val eraseRadiusUniformHandle: Int

    init {
        // Both programs use this vertex shader. It passes the texture coordinate through and
        // multiplies the position by uScaleRatio. For example, a ratio of (0.5, 1) halves every x
        // coordinate of the drawn geometry.
        val vertexShader =
            ShaderHelper.compileShader(
                GLES20.GL_VERTEX_SHADER,
                " #version 300 es\n" +
                        "\n" +
                        "        precision highp float;\n" +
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
            )
        // Distances are measured with y multiplied by height/width, so the brush is circular in
        // pixels and the radius is in texture-x units. Example: resolution 1000x2000 gives scale
        // (1, 2). A location of (0.5, 0.5) becomes (0.5, 1.0), and a fragment at (0.5, 0.55)
        // becomes (0.5, 1.1), so dist is 0.1. With radius 0.2, the mask is 1 - smoothstep(0.17,
        // 0.2, 0.1) = 1. max() keeps any stronger existing mask, so drawing only ever raises blue,
        // and fragments outside the radius are unchanged.
        val fragmentShader =
            ShaderHelper.compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                " #version 300 es\n" +
                        "\n" +
                        "        precision mediump float;\n" +
                        "\n" +
                        "        uniform sampler2D uOffsetMap;\n" +
                        "        uniform vec2 uLocation;\n" +
                        "        uniform vec2 uResolution;\n" +
                        "        uniform float uRadius;\n" +
                        "        \n" +
                        "        in vec2 vTexCoord;\n" +
                        "        \n" +
                        "        out vec4 fragColor;\n" +
                        "        \n" +
                        "        vec4 drawFreezeMap(vec4 offsetMap, float radius) {\n" +
                        "            vec2 scale = vec2(1., uResolution.y / uResolution.x);\n" +
                        "            vec2 location = uLocation * scale;\n" +
                        "            float dist = distance(location, vTexCoord * scale);\n" +
                        "        \n" +
                        "            if (dist < radius) {\n" +
                        "                float mask = 1.0 - smoothstep(radius * 0.85, radius, dist);\n" +
                        "                mask = max(mask, offsetMap.b);\n" +
                        "                return vec4(offsetMap.r, offsetMap.g, mask, offsetMap.a);\n" +
                        "            }\n" +
                        "            \n" +
                        "            return offsetMap;\n" +
                        "        }\n" +
                        "        \n" +
                        "        void main() {\n" +
                        "            vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n" +
                        "            fragColor = drawFreezeMap(offsetMap, uRadius);\n" +
                        "        }\n" +
                        "    "
            )

        // Draw freeze program specifications
        drawProgram = ShaderHelper.generateShaderProgram(vertexShader, fragmentShader)
        // glGetAttribLocation and glGetUniformLocation return -1 for a name that is not active in
        // the linked program. GL silently ignores uniform calls made with a location of -1.
        drawAttrVertices = GLES20.glGetAttribLocation(drawProgram, "aPosition")
        drawAttrTextureVertices = GLES20.glGetAttribLocation(drawProgram, "aTexCoord")
        drawScaleRatioHandle = GLES20.glGetUniformLocation(drawProgram, "uScaleRatio")
        drawOffsetMapUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uOffsetMap")
        drawLocationUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uLocation")
        drawResolutionUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uResolution")
        drawRadiusUniformHandle = GLES20.glGetUniformLocation(drawProgram, "uRadius")

        // Erase freeze program specifications
        val eraseFragmentShader = ShaderHelper.compileShader(
            GLES20.GL_FRAGMENT_SHADER,
            " #version 300 es\n" +
                    "\n" +
                    "        precision mediump float;\n" +
                    "\n" +
                    "        uniform sampler2D uOffsetMap;\n" +
                    "        uniform vec2 uLocation;\n" +
                    "        uniform vec2 uResolution;\n" +
                    "        uniform float uRadius;\n" +
                    "        \n" +
                    "        in vec2 vTexCoord;\n" +
                    "        \n" +
                    "        out vec4 fragColor;\n" +
                    "        \n" +
                    "        vec4 eraseFreezeMap(vec4 offsetMap, float radius) {\n" +
                    "            vec2 scale = vec2(1., uResolution.y / uResolution.x);\n" +
                    "            vec2 location = uLocation * scale;\n" +
                    "            float dist = distance(location, vTexCoord * scale);\n" +
                    "        \n" +
                    "            if (dist < radius) {\n" +
                    "                float mask = smoothstep(radius * 0.85, radius, dist);\n" +
                    "                mask = min(mask, offsetMap.b);\n" +
                    "                return vec4(offsetMap.r, offsetMap.g, mask, offsetMap.a);\n" +
                    "            }\n" +
                    "            return offsetMap;\n" +
                    "        }\n" +
                    "        \n" +
                    "        void main() {\n" +
                    "            vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n" +
                    "            fragColor = eraseFreezeMap(offsetMap, uRadius);\n" +
                    "        }\n" +
                    "    "
        )
        // The erase program reuses the vertex shader with an inverted mask. Inside the radius,
        // smoothstep(0.85r, r, dist) is 0 up to 85% of the radius and then rises to 1 at the edge.
        // min() then lets erasing only lower blue. For example, with r = 0.2 and dist = 0.1 the
        // value is 0, which clears the mask. Outside the radius the texel is copied unchanged.
        eraseProgram = ShaderHelper.generateShaderProgram(vertexShader, eraseFragmentShader)
        eraseAttrVertices = GLES20.glGetAttribLocation(eraseProgram, "aPosition")
        eraseAttrTextureVertices = GLES20.glGetAttribLocation(eraseProgram, "aTexCoord")
        eraseScaleRatioHandle = GLES20.glGetUniformLocation(eraseProgram, "uScaleRatio")
        eraseOffsetMapUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uOffsetMap")
        eraseLocationUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uLocation")
        eraseResolutionUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uResolution")
        eraseRadiusUniformHandle = GLES20.glGetUniformLocation(eraseProgram, "uRadius")

        // set active variables
        applyActiveProgram(false)
    }

    /**
     * Both programs declare the same attribute and uniform names, so draw works the same way
     * whichever set is copied in. Only the program id and its locations change.
     */
    fun applyActiveProgram(isErase: Boolean) {
        if (isErase) {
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

    /**
     * This needs a current GL context on the calling thread. targetFrame is the framebuffer to
     * render into, where 0 is the default framebuffer. offsetMapHandle is the texture that is read
     * as uOffsetMap.
     */
    fun draw(
        targetFrame: Int,
        offsetMapHandle: Int,
        coordinate: MousePositions,
        radius: Float
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrame)
        GLES20.glUseProgram(program)

        // glUniform* calls apply to the program in use, so they must come after glUseProgram. The
        // sampler is pointed at unit 0, which is why GL_TEXTURE0 is activated before binding.
        GLES20.glUniform1i(offsetMapUniformHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offsetMapHandle)

        // flip() leaves the limit at 2 for glUniform2fv. The shader compares endX and endY against
        // vTexCoord, so they must be in the same space as the texture coordinates.
        location.run {
            rewind()
            put(coordinate.endX)
            put(coordinate.endY)
            flip()
        }

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(locationUniformHandle, 1, location)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        GLES20.glUniform1f(radiusUniformHandle, radius)

        // Each vertex takes two tightly packed floats (stride 0) from the client-side direct
        // buffers in the base class.
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(
            attrTextureVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        // The index count is indicesBuffer.limit(), which is 6.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // The attribute arrays are disabled and the program is unbound afterwards. The framebuffer
        // and texture bindings are left as they are.
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        GLES20.glUseProgram(0)
    }
}
