/*
 * Applies a muscle-definition look to a body image on the GPU. The constructor loads a noise
 * texture and a face mask bitmap from assets, allocates four frame buffers and compiles the effect
 * shader. When applyEffect is set, draw builds the working skin mask, optionally carving out the
 * face area when a face mesh exists. It then reads that mask back into a Bitmap for onMaskSave,
 * uploads musclesImage, and renders the blended effect into effectFrameBuffer at the scaled
 * viewport size. Every draw ends by handing the main frame buffer, the source texture, the mask
 * and the effect texture to the inherited draw, and returns mainTexture. clear must be called once
 * to release the GL objects and the face mask bitmap.
 */
package com.telvivo.m2.opengl.renderer.body

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.telvivo.m2.model.items.BodyDetectedData
import com.telvivo.m2.opengl.renderer.FaceMeshMaskManager
import com.telvivo.m2.opengl.renderer.RegularMaskManager
import com.telvivo.m2.rendering.utils.ShaderHelper.compileShader
import com.telvivo.m2.rendering.utils.ShaderHelper.generateShaderProgram
import com.telvivo.m2.utilities.TextureHelper.deleteFrameBuffer
import com.telvivo.m2.utilities.TextureHelper.generateFrameBuffer
import com.telvivo.m2.utilities.TextureHelper.loadBitmapToTexture
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.ByteBuffer
import java.nio.IntBuffer

/**
 * GL resources are created in init, so construct this only on a thread with a current GL context.
 * scale is shared with the base class and with the per-call mask managers.
 */
internal class BodyMusclesEffect(
    context: Context,
    private val viewPorts: BodyViewPorts,
    original:Bitmap,
    private val scale: Pair<Float, Float>,
    private val bodyData: BodyDetectedData,
    private val config: BodyRenderConfig.Muscles,
    val onMaskSave: (Bitmap) -> Unit,
) : BodyBaseSkinEffect(scale) {
    /**
     * Holds the texture id for the noise asset, filled once in init and deleted in clear.
     */
    private val noiseTexture = IntArray(1)
    /**
     * Holds a texture id that draw deletes and regenerates each time applyEffect is true, so it
     * always matches the current musclesImage.
     */
    private val musclesTexture = IntArray(1)

    /**
     * Sized to viewPorts.scaled. It receives the shader output and keeps the last result across
     * draws where applyEffect is false.
     */
    private val effectFrameBuffer = IntBuffer.allocate(1)
    private val effectTexture = IntBuffer.allocate(1)

    /**
     * Sized to viewPorts.base and created with GL_LINEAR filtering. Its frame buffer id is passed
     * to the inherited draw, and its texture is what draw returns.
     */
    private val mainFrameBuffer = IntBuffer.allocate(1)
    private val mainTexture = IntBuffer.allocate(1)

    /**
     * Target for the face mesh mask drawn by FaceMeshMaskManager; it is only written when
     * bodyData.faceMesh is non-null.
     */
    private val faceMaskFrameBuffer = IntBuffer.allocate(1)
    private val faceMaskTexture = IntBuffer.allocate(1)

    /**
     * Receives the output of drawMaskMinus. When a face mesh exists, its texture replaces the
     * incoming skin mask for the rest of draw.
     */
    private val resultMaskFrameBuffer = IntBuffer.allocate(1)
    private val resultMaskTexture = IntBuffer.allocate(1)

    /**
     * Public and mutable. A new bitmap assigned here is uploaded only on the next draw with
     * applyEffect set.
     */
    var musclesImage = original
    /**
     * Decoded once in init, reused by every face-mask pass, and recycled in clear.
     */
    private val faceMaskImage: Bitmap

    private val program: Int
    private val attrVertices: Int
    private val attrTextureVertices: Int
    private val scaleRatioHandle: Int
    private val originalTextureHandle: Int
    private val skinMaskHandle: Int
    private val noiseTextureHandle: Int
    private val musclesTextureHandle: Int
    private val resolutionHandle: Int
    private val musclesOpacityHandle: Int
    /**
     * One-shot flag: draw always resets it to false, so callers must set it before each draw that
     * should recompute the effect.
     */
    var applyEffect = false
    init {
        // The noise image is read from the asset path in config and uploaded into noiseTexture
        // straight away.
        val noiseBitmap = context.assets.open(config.enhancerNoiseTexturePath).use { BitmapFactory.decodeStream(it) }

        GLES20.glGenTextures(1, noiseTexture, 0)
        loadBitmapToTexture(noiseBitmap, noiseTexture[0])

        // The effect target uses the scaled viewport, which is why draw switches glViewport to the
        // scaled size before rendering the effect.
        viewPorts.scaled.apply {
            generateFrameBuffer(
                effectFrameBuffer,
                effectTexture,
                width,
                height
            )
        }

        // All three mask and composite targets share the base viewport size.
        viewPorts.base.apply {
            generateFrameBuffer(
                mainFrameBuffer,
                mainTexture,
                width,
                height,
                GLES20.GL_LINEAR
            )

            generateFrameBuffer(
                faceMaskFrameBuffer,
                faceMaskTexture,
                width,
                height,
            )
            generateFrameBuffer(
                resultMaskFrameBuffer,
                resultMaskTexture,
                width,
                height,
            )
        }
        // Decoded from the path in bodyData regardless of whether a face mesh is later present.
        faceMaskImage = context.assets.open(bodyData.faceMaskPath).use { BitmapFactory.decodeStream(it) }
        // Multiplies each vertex position by uScaleRatio, which draw fills from ratioVector, and
        // passes texture coordinates through.
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER,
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
        )

        // Combines the inputs in three steps. First it mixes the muscles image over the original
        // by the skin mask's red channel. Next it soft-light blends noise on top, where a blend
        // value of 0.5 is neutral: base 0.5 gives 2·0.5·0.5 + 0.25·0 = 0.5. Finally it mixes back
        // toward the original by the dilated mask times uMusclesOpacity. With opacity 0.5 and a
        // dilated value of 1, the output sits halfway between original and blended.
        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER,
            """ #version 300 es

        precision mediump float;

        uniform sampler2D uOriginalTexture;
        uniform sampler2D uSkinMask;
        uniform sampler2D uNoiseTexture;
        uniform sampler2D uMusclesTexture;
        uniform vec2 uResolution;
        uniform float uMusclesOpacity;

        in vec2 vTexCoord;

        out vec4 fragColor;

        const int KERNEL_RADIUS = 4;

        // Dilation filter -> Morphological maximum filter
        float dilate(vec2 uv, vec2 size, int radius, sampler2D inputTexture) {
            vec2 invSize = 1.0 / size;
            float invKR = 1.0 / float(radius);
            float acc = 0.0;
            float w = 0.0;
            for(int i = -radius; i <= radius; ++i) {
                for(int j = -radius; j <= radius; ++j) {
                    vec2 rxy = vec2(ivec2(i, j));
                    vec2 kuv = rxy * invKR;
                    vec2 texOffset = uv + rxy * invSize;
                    float kernel = texture(inputTexture, vec2(0.5f) + kuv).x;
                    float tex = texture(inputTexture, texOffset).x;
                    float v = tex + kernel;
                    if(v > acc) {
                        acc = v;
                        w = kernel;
                    }
                }
            }
            return acc - w;
        }

        float blendSoftLight(float base, float blend) {
            return (blend < 0.5) ? (2.0 * base * blend + base * base * (1.0 - 2.0 * blend)) : (sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend));
        }

        vec4 blendSoftLight(vec4 base, vec4 blend) {
            return vec4(blendSoftLight(base.r, blend.r), blendSoftLight(base.g, blend.g), blendSoftLight(base.b, blend.b), 1.0);
        }

        vec4 blendSoftLight(vec4 base, vec4 blend, float opacity) {
            return (blendSoftLight(base, blend) * opacity + base * (1.0 - opacity));
        }

        void main() {
            vec4 original = texture(uOriginalTexture, vTexCoord);
            vec4 skinMask = texture(uSkinMask, vTexCoord);
            vec4 noiseTexture = texture(uNoiseTexture, vTexCoord);
            vec4 muscles = texture(uMusclesTexture, vTexCoord);
            
            float dilateResult = dilate(vTexCoord, uResolution, KERNEL_RADIUS, uSkinMask);        
            vec4 resultMask = vec4(vec3(dilateResult), 1.0);
        
            vec4 result = mix(original, muscles, skinMask.r);
            result = blendSoftLight(result, noiseTexture);
            result = mix(original, result, resultMask.r * uMusclesOpacity);
        
            fragColor = result;
        }
    """
        )
        // Links the two shaders compiled above. Every handle below is looked up from this one
        // program.
        program = generateShaderProgram(
            vertexShader = vertexShader,
            fragmentShader = fragmentShader
        )

        // Attribute and uniform locations are queried once here and reused on each draw.
        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
        noiseTextureHandle = GLES20.glGetUniformLocation(program, "uNoiseTexture")
        musclesTextureHandle = GLES20.glGetUniformLocation(program, "uMusclesTexture")
        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
        musclesOpacityHandle = GLES20.glGetUniformLocation(program, "uMusclesOpacity")
    }

    /**
     * Runs the base cleanup first, then frees this class's textures, four frame buffers and
     * program. The object must not be drawn after this.
     */
    override fun clear() {
        super.clear()

        faceMaskImage.recycle()

        deleteTexture(noiseTexture)
        deleteTexture(musclesTexture)

        deleteFrameBuffer(effectFrameBuffer, effectTexture)
        deleteFrameBuffer(mainFrameBuffer, mainTexture)

        deleteFrameBuffer(faceMaskFrameBuffer, faceMaskTexture)
        deleteFrameBuffer(resultMaskFrameBuffer, resultMaskTexture)

        GLES20.glDeleteProgram(program)
    }


    /**
     * Takes the source texture and a skin mask texture id, and returns mainTexture's id. The
     * returned texture stays owned by this object until clear.
     */
    fun draw(
        roundScale: Float,
        textureID: Int,
        skinMaskID: Int,
    ): Int {
        // Starts as the caller's mask and may be replaced by resultMaskTexture below. The final
        // value is also what reaches the inherited draw.
        var skinMaskTextureID = skinMaskID
        if(applyEffect) {
            // When faceMesh is null this block is skipped, and the caller's skin mask is used
            // unchanged for the rest of draw.
            bodyData.faceMesh?.let {
                // Both managers are built and cleared within this block, so nothing from them
                // persists between calls.
                val faceMaskManager = FaceMeshMaskManager(
                    it,
                    scale
                )
                val regularManager = RegularMaskManager(scale)

                // The face mask must be rendered first, because drawMaskMinus reads
                // faceMaskTexture together with the skin mask to fill resultMaskFrameBuffer.
                faceMaskManager.drawMask(faceMaskImage, faceMaskFrameBuffer.get(0))
                regularManager.drawMaskMinus(resultMaskFrameBuffer.get(0), skinMaskTextureID, faceMaskTexture.get(0))
                faceMaskManager.clear()
                regularManager.clear()

                skinMaskTextureID = resultMaskTexture.get(0)
            }

            // width and height inside this block are the base viewport's dimensions, except inside
            // the nested scaled apply.
            viewPorts.base.apply {

                // Render the skin mask into a temporary frame buffer and read it back
                val buffer = ByteBuffer.allocate(width * height * 4)
                buffer.rewind()
                // A throwaway frame buffer and texture are created on each effect draw and deleted
                // after the readback.
                val tempFrameBuffer = IntBuffer.allocate(1)
                val tempTexture = IntBuffer.allocate(1)
                generateFrameBuffer(
                    tempFrameBuffer,
                    tempTexture,
                    width,
                    height,
                    GLES20.GL_LINEAR
                )
                // Create a new shader program with a fragment shader that simply samples the input texture
                val tempVertexShader =
                    compileShader(GLES20.GL_VERTEX_SHADER,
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
                    )

                // A pass-through shader that copies the skin mask texture unchanged into the
                // temporary frame buffer.
                val tempFragmentShader =
                    compileShader(
                        GLES20.GL_FRAGMENT_SHADER,
                        """ #version 300 es

        precision mediump float;

        uniform sampler2D uOriginalTexture;

        in vec2 vTexCoord;

        out vec4 fragColor;

        void main() {
            fragColor = texture(uOriginalTexture, vTexCoord);
        }
    """
                    )

                // Compiled and linked on every effect draw, then deleted once the pixels have been
                // read.
                val tempProgram = generateShaderProgram(
                    vertexShader = tempVertexShader,
                    fragmentShader = tempFragmentShader
                )
                val tempAttrVertices = GLES20.glGetAttribLocation(tempProgram, "aPosition")
                val tempAttrTextureVertices = GLES20.glGetAttribLocation(tempProgram, "aTexCoord")
                val tempScaleRatioHandle = GLES20.glGetUniformLocation(tempProgram, "uScaleRatio")
                val tempOriginalTextureHandle =
                    GLES20.glGetUniformLocation(tempProgram, "uOriginalTexture")

                // Bind the temporary frame buffer
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, tempFrameBuffer.get(0))

                // Clear the framebuffer
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

                // Set the program
                GLES20.glUseProgram(tempProgram)

                // Bind the input texture
                GLES20.glUniform1i(tempOriginalTextureHandle, 0)
                // The mask goes on unit 0, matching the value 0 assigned to uOriginalTexture just
                // above.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, skinMaskTextureID)

                // Set attributes and uniforms
                GLES20.glEnableVertexAttribArray(tempAttrVertices)
                GLES20.glVertexAttribPointer(
                    tempAttrVertices,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )

                GLES20.glEnableVertexAttribArray(tempAttrTextureVertices)
                GLES20.glVertexAttribPointer(
                    tempAttrTextureVertices,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    textureVertexBuffer
                )

                // ratioVector comes from the base class, so this pass uses the same position
                // scaling as the main effect.
                GLES20.glUniform2fv(tempScaleRatioHandle, 1, ratioVector)

                // Draw the frame
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES,
                    getIndicesBuffer().limit(),
                    GLES20.GL_UNSIGNED_SHORT,
                    getIndicesBuffer()
                )

                // Read the pixels into the buffer
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)

                // Clean up
                GLES20.glDisableVertexAttribArray(tempAttrVertices)
                // Attributes are disabled and the program is unbound so later passes start from a
                // known state.
                GLES20.glDisableVertexAttribArray(tempAttrTextureVertices)
                GLES20.glUseProgram(0)

                // Create a bitmap and copy the buffer to it
                buffer.rewind()
                // ARGB_8888 stores bytes in RGBA order in memory, which matches the
                // GL_RGBA/GL_UNSIGNED_BYTE layout read above. The buffer holds width·height·4
                // bytes, for example 1080·1920·4 = 8,294,400.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(buffer)

                // Pass the mask bitmap to the callback
                onMaskSave.invoke(bitmap)

                // Delete the temporary frame buffer, texture, and program
                deleteFrameBuffer(tempFrameBuffer, tempTexture)
                GLES20.glDeleteProgram(tempProgram)

                // The old muscles texture is dropped before a new id is generated and loaded from
                // musclesImage.
                deleteTexture(musclesTexture)
                GLES20.glGenTextures(1, musclesTexture, 0)
                loadBitmapToTexture(musclesImage, musclesTexture[0])

                // Set the viewport to the scaled size
                viewPorts.scaled.apply {
                    // The effect output is rendered at the scaled size to fill effectFrameBuffer.
                    GLES20.glViewport(0, 0, width, height)
                }

                // Bind the effect frame buffer
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectFrameBuffer.get(0))

                // Clear the framebuffer
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

                // Set the program
                GLES20.glUseProgram(program)
                // Bind the input texture
                GLES20.glUniform1i(originalTextureHandle, 0)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID)

                GLES20.glUniform1i(skinMaskHandle, 1)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, skinMaskTextureID)

                GLES20.glUniform1i(noiseTextureHandle, 2)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, noiseTexture[0])

                GLES20.glUniform1i(musclesTextureHandle, 3)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, musclesTexture[0])

                // Set attributes and uniforms
                GLES20.glEnableVertexAttribArray(attrVertices)
                GLES20.glVertexAttribPointer(
                    attrVertices,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )

                GLES20.glEnableVertexAttribArray(attrTextureVertices)
                GLES20.glVertexAttribPointer(
                    attrTextureVertices,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    textureVertexBuffer
                )

                GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
                // The dilate step per tap is one texel of the scaled size. For a scaled width of
                // 540, each tap moves 1/540 in x, and the 4-tap radius spans about 0.0074 on each
                // side.
                val resolution = floatBuffer(2).apply {
                    rewind()
                    put(viewPorts.scaled.width.toFloat())
                    put(viewPorts.scaled.height.toFloat())
                    flip()
                }
                GLES20.glUniform2fv(resolutionHandle, 1, resolution)
                // The configured opacity scales the final mix in the shader; 0 leaves the original
                // image untouched.
                GLES20.glUniform1f(musclesOpacityHandle, config.musclesOpacity)

                // Draw the frame
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES,
                    getIndicesBuffer().limit(),
                    GLES20.GL_UNSIGNED_SHORT,
                    getIndicesBuffer()
                )

                // Clean up
                GLES20.glDisableVertexAttribArray(attrVertices)
                GLES20.glDisableVertexAttribArray(attrTextureVertices)
                GLES20.glUseProgram(0)

                // Restores the base-size viewport for the inherited draw that follows.
                GLES20.glViewport(0, 0, width, height)
            }
        }

        // Cleared before the inherited draw on every call, including calls where the effect was
        // skipped.
        applyEffect = false
        // Passes the main frame buffer id, the untouched source texture, the possibly face-trimmed
        // mask, and the effect texture. When applyEffect was false, that effect texture still
        // holds its last rendered content.
        draw(
            roundScale,
            mainFrameBuffer.get(0),
            textureID,
            skinMaskTextureID,
            effectTexture.get(0)
        )

        return mainTexture.get(0)
    }

}
