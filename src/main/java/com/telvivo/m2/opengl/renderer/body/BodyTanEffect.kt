/*
 * Tints skin on the GPU through a 3D colour lookup table chosen by the sign of strength. The
 * constructor loads a minus table and a plus table from assets into textures, allocates two
 * framebuffers at the base viewport size and compiles the shader. draw renders the original
 * through the table into the effect framebuffer, weighted by the skin mask. It then hands that
 * texture to the inherited draw, which targets the main framebuffer whose texture is returned. All
 * calls need a current GL context.
 */
package com.telvivo.m2.opengl.renderer.body

import android.content.Context
import android.opengl.GLES20
import com.telvivo.m2.opengl.ColorCubeExtractor
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.utilities.TextureHelper
import java.nio.IntBuffer

internal class BodyTanEffect(
    context: Context,
    viewPorts: BodyViewPorts,
    scale: Pair<Float, Float>,
    config: BodyRenderConfig.Tan
) : BodyBaseSkinEffect(scale) {

    /**
     * These are one-element arrays because glGenTextures writes the generated name into index 0.
     */
    private val minusColorTexture = IntArray(1)
    private val plusColorTexture = IntArray(1)

    /**
     * This is the intermediate target: draw renders the lookup result here first.
     */
    private val effectFrameBuffer: IntBuffer = IntBuffer.allocate(1)
    private val effectTexture: IntBuffer = IntBuffer.allocate(1)

    /**
     * This is the target of the inherited draw; its texture is the value that draw returns.
     */
    private val mainFrameBuffer: IntBuffer = IntBuffer.allocate(1)
    private val mainTexture: IntBuffer = IntBuffer.allocate(1)

    private val program: Int

    private val attrVertices: Int
    private val attrTextureVertices: Int

    private val scaleRatioHandle: Int
    private val originalTextureHandle: Int
    private val skinMaskHandle: Int
    private val colorHandle: Int

    init {
        val minusTanBitmap = ColorCubeExtractor.colorCubeBitmap(
            context.assets
                .open(config.minusColorPath)
        )
        val plusTanBitmap =
            ColorCubeExtractor.colorCubeBitmap(context.assets.open(config.plusColorPath))

        GLES20.glGenTextures(1, minusColorTexture, 0)
        TextureHelper.loadColorBitmapToTexture(minusTanBitmap, minusColorTexture[0])

        GLES20.glGenTextures(1, plusColorTexture, 0)
        TextureHelper.loadColorBitmapToTexture(plusTanBitmap, plusColorTexture[0])

        // Both framebuffers use the base size, not the scaled one.
        val width = viewPorts.base.width
        val height = viewPorts.base.height

        TextureHelper.generateFrameBuffer(
            effectFrameBuffer,
            effectTexture,
            width,
            height
        )

        TextureHelper.generateFrameBuffer(
            mainFrameBuffer,
            mainTexture,
            width,
            height,
            GLES20.GL_LINEAR
        )

        // The fragment shader reads the table as 16 levels per channel. r picks one of 16 columns,
        // b one of 16 blocks of height 1/16, and g one of 16 rows of height 1/256 inside that
        // block. r and g add half a cell to land on texel centers; b needs no offset because it is
        // added to g. Each channel is sampled at the floor and ceil of value*15, and the 8 samples
        // are mixed by the fractions, r first, then g, then b. Example: r = 0.5 gives 7.5, so
        // columns at x = 0.46875 and 0.53125 are mixed half and half.
        program = ShaderHelper.generateShaderProgram(
            ShaderHelper.compileShader(
                GLES20.GL_VERTEX_SHADER, """ #version 300 es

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
            ),
            ShaderHelper.compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                """ #version 300 es

        precision mediump float;
        
        uniform sampler2D uOriginalTexture;
        uniform sampler2D uSkinMask;
        uniform sampler2D uColor;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        
        vec4 cubeMix(vec4 color, sampler2D cube) {
            vec3 selectablePosLow = vec3(0.);
            vec3 selectablePosHigh = vec3(0.);
            vec3 dVec = vec3(0.);
        
            selectablePosLow.r = floor(color.r * 15.) / 16. + 1. / 32.;
            selectablePosLow.g = floor(color.g * 15.) / 256. + 1. / 512.;
            selectablePosLow.b = floor(color.b * 15.) / 16.;
        
            selectablePosHigh.r = ceil(color.r * 15.) / 16. + 1. / 32.;
            selectablePosHigh.g = ceil(color.g * 15.) / 256. + 1. / 512.;
            selectablePosHigh.b = ceil(color.b * 15.) / 16.;
        
            dVec.r = fract(color.r * 15.);
            dVec.g = fract(color.g * 15.);
            dVec.b = fract(color.b * 15.);
        
            highp vec2 pos1 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosLow.b);
            highp vec2 pos2 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosLow.b);
            highp vec2 pos3 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosLow.b);
            highp vec2 pos4 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosLow.b);
            highp vec2 pos5 = vec2(selectablePosLow.r, selectablePosLow.g + selectablePosHigh.b);
            highp vec2 pos6 = vec2(selectablePosLow.r, selectablePosHigh.g + selectablePosHigh.b);
            highp vec2 pos7 = vec2(selectablePosHigh.r, selectablePosLow.g + selectablePosHigh.b);
            highp vec2 pos8 = vec2(selectablePosHigh.r, selectablePosHigh.g + selectablePosHigh.b);
        
            vec4 color1 = texture(cube, pos1);
            vec4 color2 = texture(cube, pos2);
            vec4 color3 = texture(cube, pos3);
            vec4 color4 = texture(cube, pos4);
            vec4 color5 = texture(cube, pos5);
            vec4 color6 = texture(cube, pos6);
            vec4 color7 = texture(cube, pos7);
            vec4 color8 = texture(cube, pos8);
        
            vec4 color13 = mix(color1, color3, dVec.r);
            vec4 color24 = mix(color2, color4, dVec.r);
            vec4 color57 = mix(color5, color7, dVec.r);
            vec4 color68 = mix(color6, color8, dVec.r);
        
            vec4 colorFor1 = mix(color13, color24, dVec.g);
            vec4 colorFor2 = mix(color57, color68, dVec.g);
        
            return mix(colorFor1, colorFor2, dVec.b);
        }
        
        void main() {
            vec4 original = texture(uOriginalTexture, vTexCoord);
            vec4 mask = texture(uSkinMask, vTexCoord);
            vec4 cubeResult = cubeMix(original, uColor);
            fragColor = mix(original, cubeResult, mask.r);
        }
    """
            )
        )

        // Locations are looked up once here and reused by every draw call.
        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")

        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
        skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
        colorHandle = GLES20.glGetUniformLocation(program, "uColor")
    }

    /**
     * This releases this class's GL objects after the base class's. draw must not be called
     * afterwards, because the program and textures are deleted.
     */
    override fun clear() {
        super.clear()

        deleteTexture(minusColorTexture)
        deleteTexture(plusColorTexture)

        TextureHelper.deleteFrameBuffer(effectFrameBuffer, effectTexture)
        TextureHelper.deleteFrameBuffer(mainFrameBuffer, mainTexture)

        GLES20.glDeleteProgram(program)
    }

    /**
     * Returns the main framebuffer's texture after both passes. In the first pass, each pixel is
     * mixed from the original toward the lookup result by the mask's red channel. A mask of 0
     * keeps the original and a mask of 1 takes the table colour.
     */
    fun draw(strength: Float, originalTexture: Int, skinMaskTexture: Int): Int {
        // Negative strength selects the minus table and uses its magnitude, so -0.4 and 0.4 give
        // the same weight on different tables. Zero takes the plus branch.
        val (preparedStrength, colorTexture) = if (strength < 0f) {
            -strength to minusColorTexture[0]
        } else {
            strength to plusColorTexture[0]
        }

        // Clearing to transparent black leaves nothing from the previous frame in uncovered pixels
        // of the effect buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectFrameBuffer[0])
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(program)

        // Each sampler uniform holds the unit number that the following glActiveTexture and
        // glBindTexture pair fills: the original on 0, the mask on 1 and the table on 2.
        GLES20.glUniform1i(originalTextureHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture)
        GLES20.glUniform1i(skinMaskHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, skinMaskTexture)
        GLES20.glUniform1i(colorHandle, 2)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture)

        // vertexBuffer, textureVertexBuffer, indicesBuffer and ratioVector come from
        // BodyBaseSkinEffect, and each vertex is two floats.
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

        // The vertex shader multiplies each position by this ratio.
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

        // Draws every index up to the buffer's limit as unsigned short triangles.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)

        // This program is unbound before handing off to the inherited draw.
        GLES20.glUseProgram(0)

        // The second pass gives the base class's draw the magnitude, the main framebuffer as
        // target, the original, the mask and the first pass's texture.
        draw(
            preparedStrength,
            mainFrameBuffer[0],
            originalTexture,
            skinMaskTexture,
            effectTexture[0]
        )

        return mainTexture[0]
    }
}
