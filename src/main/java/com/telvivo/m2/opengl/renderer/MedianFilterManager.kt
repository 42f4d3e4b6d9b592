/*
 * Filters a texture into a smaller off-screen texture whose shorter side is 256 pixels, drawing
 * two triangles over it with a neighbourhood filter shader. For every output pixel, the shader
 * averages a square of input samples around it and then outputs the sample whose color lies
 * closest to that average. Each result is cached by radius in frameBuffersMap, so the first call
 * for a radius renders, and later calls for that radius return the stored texture without reading
 * the texture passed in. Rendering switches the viewport and framebuffer and then restores the
 * base viewport and framebuffer 0, so callers see the same GL state before and after.
 */
package com.telvivo.m2.opengl.renderer

import android.opengl.GLES20
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.ShortBuffer
import kotlin.math.min

class MedianFilterManager(
    private val baseViewPortWidth: Int,
    private val baseViewPortHeight: Int,
    scale: Pair<Float, Float>
) {

    /**
     * 4 bytes times 4 times 3 gives 48 bytes, which holds 12 floats for the vertices array.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(4 * 4 * 3).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(vertices).also {
                it.rewind()
            }
    }

    private val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(4 * 4 * 3).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(textureVertices).also {
                it.rewind()
            }
    }

    private val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // 2 bytes times 3 times 2 gives 12 bytes, which holds six short indices, meaning two
        // triangles.
        ByteBuffer.allocateDirect(2 * 3 * 2).order(ByteOrder.nativeOrder()).asShortBuffer()
            .put(indices).also {
                it.rewind()
            }
    }

    /**
     * After flip the limit is 2, so only the two scale values reach the uScaleRatio uniform.
     */
    private val ratioVector = floatBuffer(8).apply {
        rewind()
        put(scale.first)
        put(scale.second)
        flip()
    }

    /**
     * Holds the local target size in pixels; the shader divides its sample offsets by this size,
     * so each step moves one texel of the smaller target.
     */
    private val resolution: FloatBuffer = floatBuffer(2)
    /**
     * Keyed by radius only; nothing in this class removes entries or deletes their framebuffers or
     * textures.
     */
    private val frameBuffersMap: MutableMap<Int, MedianFilterFrameBuffer> = mutableMapOf()

    private val program: Int
    private val attrVertices: Int
    private val attrUvs: Int
    private val textureUniformHandle: Int
    private val scaleUniformRatioHandle: Int
    private val resolutionUniformHandle: Int
    private val radiusUniformHandle: Int

    private val localViewPortWidth: Int
    private val localViewPortHeight: Int


    init {

        val vertexShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX)

        val fragmentShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT)
        program = ShaderHelper.generateShaderProgram(vertexShader, fragmentShader)
        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
        attrUvs = GLES20.glGetAttribLocation(program, "aTexCoord")
        textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
        scaleUniformRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
        radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")

        // The scale factor brings the shorter side to 256 while keeping the aspect ratio: a
        // 1080×1920 base gives 256/1080 ≈ 0.237, so the local size is 256×455 after truncation.
        val scaleFactor = 256f / min(baseViewPortWidth, baseViewPortHeight)
        localViewPortWidth = (baseViewPortWidth * scaleFactor).toInt()
        localViewPortHeight = (baseViewPortHeight * scaleFactor).toInt()

        // Rewind, two puts and flip leave position 0 and limit 2 for glUniform2fv.
        resolution.rewind()
        resolution.put(localViewPortWidth.toFloat())
        resolution.put(localViewPortHeight.toFloat())
        resolution.flip()
    }

    /**
     * Returns a texture id; on a cache miss, creating MedianFilterFrameBuffer allocates a
     * framebuffer and a texture at the local size before any drawing happens.
     */
    fun getMedianTexture(texture: Int, radius: Int): Int {
        return frameBuffersMap[radius]?.texture?.get(0) ?: MedianFilterFrameBuffer().let {

            // The viewport must match the smaller target, or the draw would cover only part of it
            // or spill past its edge.
            GLES20.glViewport(0, 0, localViewPortWidth, localViewPortHeight)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, it.frameBuffer[0])
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            GLES20.glUseProgram(program)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            GLES20.glUniform1i(textureUniformHandle, 0)

            GLES20.glEnableVertexAttribArray(attrVertices)
            GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

            GLES20.glEnableVertexAttribArray(attrUvs)
            GLES20.glVertexAttribPointer(attrUvs, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

            GLES20.glUniform2fv(scaleUniformRatioHandle, 1, ratioVector)

            GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)

            // The shader samples a square of side 2·radius+1 in each of its two passes, so radius
            // 2 costs 25 + 25 = 50 lookups per pixel, and radius 0 returns the input color with
            // alpha set to 1.
            GLES20.glUniform1i(radiusUniformHandle, radius)

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

            GLES20.glDisableVertexAttribArray(attrVertices)
            GLES20.glDisableVertexAttribArray(attrUvs)

            GLES20.glUseProgram(0)

            // Restores the base viewport and the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glViewport(0, 0, baseViewPortWidth, baseViewPortHeight)

            // The entry is stored only after the draw, so the cached texture always holds a
            // finished result.
            frameBuffersMap[radius] = it
            it.texture[0]
        }
    }

    /**
     * Declared inner so that its init can read the local viewport size of the enclosing manager.
     */
    inner class MedianFilterFrameBuffer {

        val frameBuffer = IntBuffer.allocate(1)
        val texture = IntBuffer.allocate(1)

        init {
            TextureHelper.generateFrameBuffer(frameBuffer, texture, localViewPortWidth, localViewPortHeight)
        }
    }
}


/**
 * Passes the texture coordinate through unchanged and scales the position by uScaleRatio.
 */
private val VERTEX: String by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        uniform vec2 uScaleRatio;

        void main() {
            vTexCoord = aTexCoord;
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """
}

/**
 * The starting minDist of 10 is larger than the greatest possible RGB distance (√3 ≈ 1.73), so the
 * first sample always becomes the candidate; output alpha is forced to 1, and each loop step of
 * 1.0 moves by one texel of uResolution.
 */
private val FRAGMENT: String by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision highp float;
        
        uniform sampler2D uTexture;
        uniform vec2 uResolution;
        uniform int uRadius;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        vec4 medianFilter(vec2 uv, sampler2D inputTexture, vec2 resolution, int radius) {
            float r = float(radius);
            vec3 midColor = vec3(0.0);
            int count = 0;
            
            for (float i = -r; i <= r; i += 1.0) {
                for (float j = -r; j <= r; j += 1.0) {
                    vec3 color = texture(inputTexture, uv + vec2(i / resolution.x, j / resolution.y)).rgb;
                    midColor += color;
                    count++;
                }
            }
            midColor /= float(count);
            
            vec3 closestColor = vec3(0.0);
            float minDist = 10.0;
            for (float i = -r; i <= r; i += 1.0) {
                for (float j = -r; j <= r; j += 1.0) {
                    vec3 color = texture(inputTexture, uv + vec2(i / resolution.x, j / resolution.y)).rgb;
                    float dist = distance(midColor, color);
                    if (dist < minDist) {
                        minDist = dist;
                        closestColor = color;
                    }
                }
            }
    
            return vec4(closestColor, 1.0);
        }
        
        void main() {
            fragColor = medianFilter(vTexCoord, uTexture, uResolution, uRadius);
        }
    """
}
