/*
 * Draws a textured face mesh into a given framebuffer, mapping each mesh triangle onto a region of
 * a source texture. The mesh positions, texture coordinates and triangle indices from FaceMeshData
 * are packed into native-order direct buffers on first use, and then reused for every draw. The
 * init block compiles one vertex shader and links it into two programs, so it must run on a thread
 * with a current GL context, as must every draw. The Bitmap overload of drawMask uploads the image
 * into a temporary texture, delegates to the texture overload, and then deletes that texture.
 */
package com.telvivo.m2.opengl.renderer

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.detection.entities.FaceMeshData
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.utilities.TextureHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * The scale pair multiplies every mesh position component-wise in the vertex shader before it is
 * used as a clip-space position; for example, scale (0.5, 1.0) moves the point (1.0, -0.4) to
 * (0.5, -0.4).
 */
class FaceMeshMaskManager(
    private val faceMesh: FaceMeshData,
    scale: Pair<Float, Float>
) {

    /**
     * Flattens the points into x,y pairs at 4 bytes per float times 2 components, so 3 points take
     * 24 bytes; because the lazy mode is NONE, the buffer is built on the first draw and is not
     * guarded against concurrent first access.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        val points = faceMesh.points
        val mesh = points.flatMap {
            listOf(it.x, it.y)
        }
        ByteBuffer.allocateDirect(4 * 2 * points.size).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(mesh.toFloatArray())
            .also {
                // Rewinding puts the position back to 0 after the put, so glVertexAttribPointer
                // reads from the first vertex.
                it.rewind()
            }
    }
    
    /**
     * Each index in triangleIndices selects both a point and its entry here, so this list must
     * match the points in count and order.
     */
    private val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        val mesh = faceMesh.textureCoordinates.flatMap {
            listOf(it.first, it.second)
        }
        ByteBuffer.allocateDirect(4 * 2 * faceMesh.textureCoordinates.size).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(mesh.toFloatArray())
            .also {
                it.rewind()
            }
    }

    /**
     * The index values must fit an unsigned short, because the draw reads them as
     * GL_UNSIGNED_SHORT; three consecutive indices form one triangle.
     */
    private val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(2 * faceMesh.triangleIndices.size).order(ByteOrder.nativeOrder()).asShortBuffer()
            .put(faceMesh.triangleIndices.toShortArray()).also {
                it.rewind()
            }
    }

    /**
     * After flip the limit is 2, so glUniform2fv with a count of 1 reads exactly the two scale
     * values and ignores the rest of the capacity of 8.
     */
    private val ratioVector = FloatBuffer.allocate(8).apply {
        position(0)
        put(scale.first)
        put(scale.second)
        flip()
    }

    /**
     * Attribute and uniform locations are looked up once in init, so the shader variable names
     * used there must match the GLSL sources below.
     */
    private val oneMaskProgram: Int
    private val oneMaskAttrVertices: Int
    private val oneMaskAttrUvs: Int
    private val oneMaskTextureUniformHandle: Int
    private val oneMaskScaleUniformRatioHandle: Int

    private val mixMaskProgram: Int
    private val mixMaskAttrVertices: Int
    private val mixMaskAttrUvs: Int
    private val mixMaskOriginalTextureUniformHandle: Int
    private val mixMaskMaskTextureUniformHandle: Int
    private val mixMaskScaleUniformRatioHandle: Int

    init {

        // The one vertex shader object is attached to both programs, because they differ only in
        // their fragment stage.
        val vertexShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX)

        val oneMaskFragmentShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, ONE_MASK_FRAGMENT)
        oneMaskProgram = ShaderHelper.generateShaderProgram(vertexShader, oneMaskFragmentShader)
        oneMaskAttrVertices = GLES20.glGetAttribLocation(oneMaskProgram, "aPosition")
        oneMaskAttrUvs = GLES20.glGetAttribLocation(oneMaskProgram, "aTexCoord")
        oneMaskTextureUniformHandle = GLES20.glGetUniformLocation(oneMaskProgram, "uTexture")
        oneMaskScaleUniformRatioHandle = GLES20.glGetUniformLocation(oneMaskProgram, "uScaleRatio")

        val mixMaskFragmentShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, MIX_MASK_FRAGMENT)
        mixMaskProgram = ShaderHelper.generateShaderProgram(vertexShader, mixMaskFragmentShader)
        mixMaskAttrVertices = GLES20.glGetAttribLocation(mixMaskProgram, "aPosition")
        mixMaskAttrUvs = GLES20.glGetAttribLocation(mixMaskProgram, "aTexCoord")
        mixMaskOriginalTextureUniformHandle = GLES20.glGetUniformLocation(mixMaskProgram, "uOriginal")
        mixMaskMaskTextureUniformHandle = GLES20.glGetUniformLocation(mixMaskProgram, "uMask")
        mixMaskScaleUniformRatioHandle = GLES20.glGetUniformLocation(mixMaskProgram, "uScaleRatio")
    }

    fun drawMask(image: Bitmap, frameBuffer: Int) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        TextureHelper.loadBitmapToTexture(image, textures[0])
        // The texture overload leaves the target framebuffer bound and only then returns, so the
        // temporary texture is deleted after the draw call has been issued.
        drawMask(frameBuffer, textures[0])
        GLES20.glDeleteTextures(1, textures, 0)
    }

    fun drawMask(frameBuffer: Int, texture: Int) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer)
        // Clearing to fully transparent black leaves alpha 0 wherever no mesh triangle covers the
        // target.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(oneMaskProgram)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // The texture is bound to unit 0, and the uniform is set to 0 to match that unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(oneMaskTextureUniformHandle, 0)

        GLES20.glEnableVertexAttribArray(oneMaskAttrVertices)
        GLES20.glVertexAttribPointer(oneMaskAttrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(oneMaskAttrUvs)
        GLES20.glVertexAttribPointer(oneMaskAttrUvs, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        GLES20.glUniform2fv(oneMaskScaleUniformRatioHandle, 1, ratioVector)

        // The limit of the index buffer equals the number of indices, so every triangle is drawn
        // in one call.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        // Disabling the two arrays keeps later draws with other programs from reading these
        // client-side buffers.
        GLES20.glDisableVertexAttribArray(oneMaskAttrVertices)
        GLES20.glDisableVertexAttribArray(oneMaskAttrUvs)

        GLES20.glUseProgram(0)
    }
}

/**
 * Flips the vertical texture coordinate (v = 0.2 becomes 0.8) and scales the position by
 * uScaleRatio; both programs share this stage.
 */
private val VERTEX by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        uniform vec2 uScaleRatio;

        void main() {
            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """
}

/**
 * Outputs the texel at the flipped coordinate unchanged, including its alpha.
 */
private val ONE_MASK_FRAGMENT by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision highp float;
        
        uniform sampler2D uTexture;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        void main() {
            fragColor = texture(uTexture, vTexCoord);
        }
    """
}

/**
 * Blends by the red channel of the mask: red 1 gives the mask color, red 0 gives the original, and
 * red 0.25 gives 75% original plus 25% mask.
 */
private val MIX_MASK_FRAGMENT by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision highp float;
        
        uniform sampler2D uOriginal;
        uniform sampler2D uMask;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        void main() {
            vec4 original = texture(uOriginal, vTexCoord);
            vec4 mask = texture(uMask, vTexCoord);
            fragColor = mix(original, mask, mask.r);
        }
    """
}
