/*
 * Builds an even-skin look for a body photo in OpenGL; every GL call here, including those made
 * during construction, needs a current GL context. Construction loads three color-cube lookup
 * textures from assets, allocates four offscreen framebuffers, measures the skin's average color
 * and compiles the shader program. The first draw may subtract a face mask from the skin mask,
 * then renders the effect once into a scaled-size texture. Each draw then passes that cached
 * effect texture, the original and the mask to the base class's draw, targeting the main
 * framebuffer, and returns the main texture.
 */
package com.telvivo.m2.opengl.renderer.body

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.telvivo.m2.model.items.BodyDetectedData
import com.telvivo.m2.opengl.ColorCubeExtractor
import com.telvivo.m2.opengl.renderer.AverageColorManager
import com.telvivo.m2.opengl.renderer.FaceMeshMaskManager
import com.telvivo.m2.opengl.renderer.RegularMaskManager
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.IntBuffer

class BodyEvenSkinEffect(
    context: Context,
    private val viewPorts: BodyViewPorts,
    original: Bitmap,
    private val scale: Pair<Float, Float>,
    private val bodyData: BodyDetectedData,
    private val config: BodyRenderConfig.EvenSkin
) : BodyBaseSkinEffect(scale) {
    /**
     * Single-slot arrays receive GL texture names from glGenTextures in init; clear deletes them.
     */
    private val shadowMaskColorTexture = IntArray(1)
    private val highPassColorTexture = IntArray(1)
    private val glareMaskColorTexture = IntArray(1)

    /**
     * Effect target at the scaled viewport size; written only on the first draw and reused as-is
     * by every later draw.
     */
    private val effectFrameBuffer = IntBuffer.allocate(1)
    private val effectTexture = IntBuffer.allocate(1)

    /**
     * Main target at base size, the only one created with GL_LINEAR; it receives the base-class
     * draw output and its texture is what draw returns.
     */
    private val mainFrameBuffer = IntBuffer.allocate(1)
    private val mainTexture = IntBuffer.allocate(1)

    /**
     * Holds the rasterized face mask, drawn on the first draw only when a face mesh exists.
     */
    private val faceMaskFrameBuffer = IntBuffer.allocate(1)
    private val faceMaskTexture = IntBuffer.allocate(1)

    /**
     * Holds the skin mask with the face cut out; it replaces the caller's skin mask whenever a
     * face mesh exists.
     */
    private val resultMaskFrameBuffer = IntBuffer.allocate(1)
    private val resultMaskTexture = IntBuffer.allocate(1)

    /**
     * Gates the one-time work in draw: average color, face subtraction and the effect pass.
     */
    private var firstDraw = true

    /**
     * Kotlin runs this block in declaration order, so it runs before averageColorManager,
     * faceMaskImage and the program below are initialized.
     */
    init {
        val shadowMaskColorBitmap = ColorCubeExtractor.colorCubeBitmap(context.assets.open(config.shadowMaskColorPath))
        val highPassColorBitmap = ColorCubeExtractor.colorCubeBitmap(context.assets.open(config.highPassColorPath))
        val glareMaskColorBitmap = ColorCubeExtractor.colorCubeBitmap(context.assets.open(config.glareMaskColorPath))

        GLES20.glGenTextures(1, shadowMaskColorTexture, 0)
        TextureHelper.loadColorBitmapToTexture(shadowMaskColorBitmap, shadowMaskColorTexture[0])

        GLES20.glGenTextures(1, highPassColorTexture, 0)
        TextureHelper.loadColorBitmapToTexture(highPassColorBitmap, highPassColorTexture[0])

        GLES20.glGenTextures(1, glareMaskColorTexture, 0)
        TextureHelper.loadColorBitmapToTexture(glareMaskColorBitmap, glareMaskColorTexture[0])

        TextureHelper.generateFrameBuffer(
            effectFrameBuffer,
            effectTexture,
            viewPorts.scaled.width,
            viewPorts.scaled.height
        )

        TextureHelper.generateFrameBuffer(
            mainFrameBuffer,
            mainTexture,
            viewPorts.base.width,
            viewPorts.base.height,
            GLES20.GL_LINEAR
        )

        TextureHelper.generateFrameBuffer(
            faceMaskFrameBuffer,
            faceMaskTexture,
            viewPorts.base.width,
            viewPorts.base.height
        )

        TextureHelper.generateFrameBuffer(
            resultMaskFrameBuffer,
            resultMaskTexture,
            viewPorts.base.width,
            viewPorts.base.height
        )
    }

    /**
     * Only the first draw queries it, with index 0.
     */
    private val averageColorManager = AverageColorManager(
        original, bodyData.skinMask, scale, viewPorts.base.width, viewPorts.base.height
    )

    /**
     * Decoded even when there is no face mesh; use closes the asset stream, and clear recycles the
     * bitmap.
     */
    private val faceMaskImage: Bitmap = context.assets.open(bodyData.faceMaskPath).use { BitmapFactory.decodeStream(it) }

    /**
     * Positions are scaled by uScaleRatio, letting the quad match the base class's aspect
     * handling; texture coordinates pass through unchanged.
     */
    private val vertexShader = """ #version 300 es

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

    /**
     * cubeMix reads a 16-level color cube with trilinear interpolation, e.g. r = 0.5 gives r*15 =
     * 7.5, so it blends columns 7/16+1/32 and 8/16+1/32 with weight 0.5. gaussBlur averages
     * equal-weight samples along DIRECTIONS rays at QUALITY radial steps, with radius measured in
     * pixels of uResolution. blend picks its mode by exact float equality. Glare (radius 4) and
     * shadow (radius 10) masks are the difference from the average color, limited to skin and
     * remapped by their cubes; darken merges them. The final mix uses that mask to choose between
     * the original and the blurred, high-pass-sharpened skin.
     */
    private val fragmentShader = """ #version 300 es

        precision mediump float;
        
        uniform sampler2D uOriginalTexture;
        uniform sampler2D uSkinMask;
        uniform sampler2D uShadowMaskColor;
        uniform sampler2D uHighPassColor;
        uniform sampler2D uGlareMaskColor;
        uniform vec4 uAverageColor;
        uniform vec2 uResolution;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        const float PI = 3.14159265359;
        const float TWO_PI = 6.28318530718;
        const float DIRECTIONS = 12.0;
        const float QUALITY = 12.0;
        
        vec4 cubeMix(vec4 color, sampler2D cube) {
            vec3 posLow = vec3(0.);
            vec3 posHigh = vec3(0.);
            vec3 dVec = vec3(0.);
            
            posLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
            posLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
            posLow.b = floor(color.b * 15.) / 16.;
            
            posHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
            posHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
            posHigh.b = ceil(color.b * 15.) / 16.;
            
            dVec.r = fract(color.r * 15.);
            dVec.g = fract(color.g * 15.);
            dVec.b = fract(color.b * 15.);
        
            vec2 coords[8];
            coords[0] = vec2(posLow.r, posLow.g + posLow.b);
            coords[1] = vec2(posLow.r, posHigh.g + posLow.b);
            coords[2] = vec2(posHigh.r, posLow.g + posLow.b);
            coords[3] = vec2(posHigh.r, posHigh.g + posLow.b);
            coords[4] = vec2(posLow.r, posLow.g + posHigh.b);
            coords[5] = vec2(posLow.r, posHigh.g + posHigh.b);
            coords[6] = vec2(posHigh.r, posLow.g + posHigh.b);
            coords[7] = vec2(posHigh.r, posHigh.g + posHigh.b);
        
            vec4 colors[8];
            for (int i = 0; i < 8; i++) {
                colors[i] = texture(cube, coords[i]);
            }
        
            vec4 c1 = mix(colors[0], colors[2], dVec.r);
            vec4 c2 = mix(colors[1], colors[3], dVec.r);
            vec4 c3 = mix(colors[4], colors[6], dVec.r);
            vec4 c4 = mix(colors[5], colors[7], dVec.r);
        
            vec4 c12 = mix(c1, c2, dVec.g);
            vec4 c34 = mix(c3, c4, dVec.g);
        
            return mix(c12, c34, dVec.b);
        }
        
        vec4 gaussBlur(vec2 uv, vec2 resolution, float size, sampler2D inputTexture) {
            vec2 radius = size / resolution;
            vec4 color = vec4(0.0);
            float total = 0.0;
        
            for (float d = 0.0; d < TWO_PI; d += TWO_PI / DIRECTIONS) {
                for (float i = 1.0 / QUALITY; i <= 1.0; i += 1.0 / QUALITY) {
                    vec2 offset = vec2(cos(d), sin(d)) * radius * i;
                    color += texture(inputTexture, uv + offset);
                    total += 1.0;
                }
            }
            return color / total;
        }
        
        vec4 blend(vec4 base, vec4 blend, float opacity, float mode) {
            vec4 result;
            if (mode == 0.0) { // Linear Burn
                result = max(base + blend - vec4(1.0), vec4(0.0));
            } else if (mode == 1.0) { // Darken
                result = min(blend, base);
            } else if (mode == 2.0) { // Difference
                result = abs(base - blend);
            } else if (mode == 3.0) { // Linear Light
                result = mix(clamp(base + 2.0 * blend - 1.0, 0.0, 1.0), clamp(base + 2.0 * (blend - 0.5), 0.0, 1.0), step(0.5, blend));
            }
            return result * opacity + base * (1.0 - opacity);
        }
        
        vec4 glareStep(vec4 base, vec4 mask) {
            vec4 result = gaussBlur(vTexCoord, uResolution, 4.0, uOriginalTexture);
            result = blend(uAverageColor, result, 1.0, 2.0);
            result = mix(vec4(0.0), result, mask.r);
            result = cubeMix(result, uGlareMaskColor);
            return result;
        }
        
        vec4 shadowStep(vec4 base, vec4 mask) {
            vec4 result = gaussBlur(vTexCoord, uResolution, 10.0, uOriginalTexture);
            result = blend(uAverageColor, result, 1.0, 2.0);
            result = mix(vec4(0.0), result, mask.r);
            result = cubeMix(result, uShadowMaskColor);
            return result;
        }
        
        vec4 highPass(vec4 image, vec4 blur) {
            vec3 highPass = image.rgb - blur.rgb + vec3(0.5);
            return vec4(highPass, image.a);
        }
        
        void main() {
            vec4 original = texture(uOriginalTexture, vTexCoord);
            vec4 skinMask = texture(uSkinMask, vTexCoord);
        
            vec4 glareResult = glareStep(original, skinMask);
            vec4 shadowResult = shadowStep(original, skinMask);
            vec4 resultMask = blend(glareResult, shadowResult, 1.0, 1.0);
        
            vec4 gaussResult = gaussBlur(vTexCoord, uResolution, 10.0, uOriginalTexture);
            gaussResult = mix(original, gaussResult, skinMask.r);
        
            vec4 highPassGaussResult = gaussBlur(vTexCoord, uResolution, 1.0, uOriginalTexture);
            highPassGaussResult = mix(original, highPassGaussResult, skinMask.r);
            vec4 highPassResult = highPass(original, highPassGaussResult);
            highPassResult = cubeMix(highPassResult, uHighPassColor);
            highPassResult = blend(gaussResult, highPassResult, 1.0, 3.0);
        
            fragColor = mix(original, highPassResult, resultMask.r);
        }
    """

    /**
     * Declared after both shader strings because property initializers run in order. This name
     * hides the base class's program, which clear deletes separately as super.program.
     */
    private val program = ShaderHelper.generateShaderProgram(
        ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader),
        ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader)
    )

    /**
     * Looked up once; GL returns -1 for any attribute or uniform the compiler dropped, and calls
     * using -1 are ignored.
     */
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
    private val skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
    private val shadowMaskColorHandle = GLES20.glGetUniformLocation(program, "uShadowMaskColor")
    private val highPassColorHandle = GLES20.glGetUniformLocation(program, "uHighPassColor")
    private val glareMaskColorHandle = GLES20.glGetUniformLocation(program, "uGlareMaskColor")
    private val averageColorHandle = GLES20.glGetUniformLocation(program, "uAverageColor")
    private val resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")

    /**
     * Deletes both programs, the manager, the bitmap, the three cube textures and all four
     * framebuffers; it must run on the GL thread. draw must not be called afterwards, since the
     * textures it uses are gone.
     */
    fun clear() {
        GLES20.glDeleteProgram(super.program)
        GLES20.glDeleteProgram(program)
        averageColorManager.release()
        faceMaskImage.recycle()
        deleteTexture(shadowMaskColorTexture)
        deleteTexture(highPassColorTexture)
        deleteTexture(glareMaskColorTexture)
        TextureHelper.deleteFrameBuffer(effectFrameBuffer, effectTexture)
        TextureHelper.deleteFrameBuffer(mainFrameBuffer, mainTexture)
        TextureHelper.deleteFrameBuffer(faceMaskFrameBuffer, faceMaskTexture)
        TextureHelper.deleteFrameBuffer(resultMaskFrameBuffer, resultMaskTexture)
    }

    /**
     * Returns the main texture, which stays owned by this object until clear.
     */
    fun draw(opacity: Float, originalTexture: Int, skinMaskTexture: Int): Int {
        // With a face mesh, the effect pass and the blend below use the mask with the face removed.
        val skinMask = if (bodyData.faceMesh != null) resultMaskTexture[0] else skinMaskTexture
        // Null after the first draw, but it is only dereferenced inside the first-draw block, so
        // the !! below holds.
        val averageColor = if (firstDraw) averageColorManager.getAverageColor(0) else null

        // Remove the face region from the skin mask when a face mesh was detected
        if (firstDraw && bodyData.faceMesh != null) {
            // Both managers exist only for this one pass; their programs are deleted right after
            // use.
            val faceMaskManager = FaceMeshMaskManager(bodyData.faceMesh, scale)
            val regularMaskManager = RegularMaskManager(scale)

            // The face mask must be drawn first, because drawMaskMinus reads faceMaskTexture to
            // subtract it from the skin mask.
            faceMaskManager.drawMask(faceMaskImage, faceMaskFrameBuffer[0])
            regularMaskManager.drawMaskMinus(
                resultMaskFrameBuffer[0], skinMaskTexture, faceMaskTexture[0]
            )

            GLES20.glDeleteProgram(faceMaskManager.oneMaskProgram)
            GLES20.glDeleteProgram(faceMaskManager.mixMaskProgram)
            GLES20.glDeleteProgram(regularMaskManager.removeMaskProgram)
        }

        // The effect is computed only here, so any later change to originalTexture or
        // skinMaskTexture does not reach the effect texture; only the final blend sees the new
        // inputs.
        if (firstDraw) {
            GLES20.glViewport(0, 0, viewPorts.scaled.width, viewPorts.scaled.height)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectFrameBuffer[0])
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            GLES20.glUseProgram(program)

            // Units 0 to 4 are paired with the five samplers; each glUniform1i value must match
            // the unit bound for its sampler.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture)
            GLES20.glUniform1i(originalTextureHandle, 0)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, skinMask)
            GLES20.glUniform1i(skinMaskHandle, 1)

            GLES20.glUniform1i(shadowMaskColorHandle, 2)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, shadowMaskColorTexture[0])

            GLES20.glUniform1i(highPassColorHandle, 3)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, highPassColorTexture[0])

            GLES20.glUniform1i(glareMaskColorHandle, 4)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glareMaskColorTexture[0])

            GLES20.glEnableVertexAttribArray(attrVertices)
            // vertexBuffer, textureVertexBuffer and indicesBuffer come from the base class and
            // describe one textured quad.
            GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

            GLES20.glEnableVertexAttribArray(attrTextureVertices)
            GLES20.glVertexAttribPointer(
                attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer
            )

            // ratioVector comes from the base class and feeds the vertex shader's uScaleRatio.
            GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

            // put advances the position, and flip sets limit = 4 and position = 0 so glUniform4fv
            // reads all four components.
            val averageColorBuffer = floatBuffer(4)
            averageColorBuffer.rewind()
            averageColorBuffer.put(averageColor!!.red())
            averageColorBuffer.put(averageColor.green())
            averageColorBuffer.put(averageColor.blue())
            averageColorBuffer.put(averageColor.alpha())
            averageColorBuffer.flip()

            // Uses the scaled size because the pass renders into the scaled target; a blur size of
            // 10 therefore spans 10 of its pixels, e.g. 10/540 in u on a 540-wide target.
            val resolutionBuffer = floatBuffer(2)
            resolutionBuffer.rewind()
            resolutionBuffer.put(viewPorts.scaled.width.toFloat())
            resolutionBuffer.put(viewPorts.scaled.height.toFloat())
            resolutionBuffer.flip()

            GLES20.glUniform4fv(averageColorHandle, 1, averageColorBuffer)
            GLES20.glUniform2fv(resolutionHandle, 1, resolutionBuffer)

            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES,
                indicesBuffer.limit(),
                GLES20.GL_UNSIGNED_SHORT,
                indicesBuffer
            )

            GLES20.glDisableVertexAttribArray(attrVertices)
            GLES20.glDisableVertexAttribArray(attrTextureVertices)
            GLES20.glUseProgram(0)

            // Restores the base-size viewport before the base-class draw renders into the
            // base-size main framebuffer.
            GLES20.glViewport(0, 0, viewPorts.base.width, viewPorts.base.height)
        }

        // Cleared only after the first-draw work, so all later calls skip straight to the final
        // blend.
        firstDraw = false

        // Scales the caller's opacity by the config, e.g. 0.8 × 0.5 = 0.4 effect strength.
        draw(
            opacity * config.effectOpacity,
            mainFrameBuffer[0],
            originalTexture,
            skinMask,
            effectTexture[0]
        )

        return mainTexture[0]
    }
}
