/*
 * Renders a body photo through a chain of texture effects, then draws the result either as a 50×50
 * grid of textured triangles or as a single plain quad. The constructor compiles two shader
 * programs, builds one effect object per render config, lays the grid over the full clip square
 * and uploads the skin mask as a texture. Each draw runs the muscles, even-skin and tan effects in
 * that order, each taking the previous one's output texture. It then takes the grid path when any
 * geometric tool type has a nonzero strength in mights, and the plain quad path otherwise.
 * gridPositions is the live vertex array that the grid path uploads again on every frame.
 */
package com.telvivo.m2.opengl.shapes

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES30
import android.util.Size

import com.telvivo.m2.detection.entities.BodyExtraPoints
import com.telvivo.m2.detection.entities.BodyExtraType
import com.telvivo.m2.model.items.BodyDetectedData
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.opengl.renderer.body.BodyAnklesEffect
import com.telvivo.m2.opengl.renderer.body.BodyArmsEffect
import com.telvivo.m2.opengl.renderer.body.BodyBellyEffect
import com.telvivo.m2.opengl.renderer.body.BodyCalvesEffect
import com.telvivo.m2.opengl.renderer.body.BodyChestEffect
import com.telvivo.m2.opengl.renderer.body.BodyEvenSkinEffect
import com.telvivo.m2.opengl.renderer.body.BodyHipsEffect
import com.telvivo.m2.opengl.renderer.body.BodyLegsEffect
import com.telvivo.m2.opengl.renderer.body.BodyMusclesEffect
import com.telvivo.m2.opengl.renderer.body.BodyRenderConfig
import com.telvivo.m2.opengl.renderer.body.BodyShouldersEffect
import com.telvivo.m2.opengl.renderer.body.BodyTanEffect
import com.telvivo.m2.opengl.renderer.body.BodyViewPorts
import com.telvivo.m2.opengl.renderer.body.BodyWaistEffect
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.utilities.TextureHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

import kotlin.math.max
import kotlin.math.min

/**
 * The constructor issues GL calls, so it needs a current OpenGL ES 3 context. renderConfigs must
 * include Tan, EvenSkin and Muscles configs, because draw and deleteGrid read all three lateinit
 * effects and would throw UninitializedPropertyAccessException without them.
 */
class BodyGrid(
    context: Context,
    width: Int,
    height: Int,
    original: Bitmap,
    bodyData: BodyDetectedData,
    renderConfigs: Set<BodyRenderConfig>,
    onMusclesMaskSave: (Bitmap) -> Unit,
) : ElementGrid(width, height, original) {

    companion object {
        /**
         * Positions of the left and right vertices among one cell's six vertices: the init loop
         * writes vertices 0, 3 and 4 at x1 (left) and vertices 1, 2 and 5 at x2 (right).
         */
        val LEFT_VERTEX_INDICES = arrayOf(0, 3, 4)
        val RIGHT_VERTEX_INDICES = arrayOf(1, 2, 5)
        /**
         * The same for rows: vertices 0, 2 and 3 take y1 (top edge), and vertices 1, 4 and 5 take
         * y2 (bottom edge).
         */
        val TOP_VERTEX_INDICES = arrayOf(0, 2, 3)
        val BOTTOM_VERTEX_INDICES = arrayOf(1, 4, 5)

        /**
         * Types that reshape geometry; if any of them has a nonzero strength, draw uses the grid
         * program instead of the plain quad.
         */
        val GEOMETRIC_TOOLS = arrayOf(
            BodyExtraType.WAIST,
            BodyExtraType.BELLY,
            BodyExtraType.CHEST,
            BodyExtraType.HIPS,
            BodyExtraType.LEGS,
            BodyExtraType.CALVES,
            BodyExtraType.SHOULDERS,
            BodyExtraType.ARMS,
            BodyExtraType.ANKLES,
        )
    }

    /**
     * Handles of the two linked programs: the grid program reads one packed x, y, u, v attribute,
     * the plain one reads separate position and texture attributes; deleteGrid deletes both.
     */
    val geometricToolsProgram: Int
    val noGeometricToolsProgram: Int

    /**
     * Cell side in clip units: 50 cells × 0.04 = 2.0, so the grid spans exactly −1..1 on both
     * axes.
     */
    val bodyGridItemWidth = 0.04f
    val bodyGridWidth = 50f
    val bodyGridHeight = 50f

    /**
     * Used as the vertex count for glDrawArrays: 2500 cells × 12 / 2 = 15000, which is exactly 6
     * vertices per cell.
     */
    val bodyTrianglesCount: Int = (bodyGridWidth * bodyGridHeight).toInt() * 12 / 2
    val widthGridIndices: IntRange = 0..(bodyGridWidth.toInt() - 1)
    val heightGridIndices: IntRange = 0..(bodyGridHeight.toInt() - 1)

    /**
     * Direct, native-order buffer for GL of 2500 cells × 96 bytes, that is 24 floats × 4 bytes per
     * cell, matching the size of gridPositions.
     */
    val bodyVertexBuffer: FloatBuffer = ByteBuffer
        .allocateDirect((bodyGridWidth * bodyGridHeight).toInt() * 96)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()

    /**
     * Live grid vertices, 24 floats per cell (6 vertices × x, y, u, v); each grid draw copies them
     * into bodyVertexBuffer.
     */
    val gridPositions = FloatArray((bodyGridWidth * bodyGridHeight).toInt() * 24)

    /**
     * Both arrays start in init as copies of the freshly built grid.
     */
    val gridInitPositions = FloatArray((bodyGridWidth * bodyGridHeight).toInt() * 24)
    val gridCopyPositions = FloatArray((bodyGridWidth * bodyGridHeight).toInt() * 24)

    /**
     * Byte stride of one grid vertex: 4 floats × 4 bytes.
     */
    val bodyVertexStride: Int = 16

    /**
     * Holds one effect for each geometric BodyExtraType found in renderConfigs, in config
     * iteration order; if a type repeats, the last config wins.
     */
    val geometricEffects = LinkedHashMap<BodyExtraType, Any>()

    lateinit var tanEffect: BodyTanEffect
    lateinit var evenSkinEffect: BodyEvenSkinEffect
    lateinit var musclesEffect: BodyMusclesEffect

    val skinMaskHandle = IntArray(1)
    val changedMaskHandle = IntArray(1)

    /**
     * Effect strength per type. getMight reads a missing entry as 0, which counts as "off" for the
     * geometric switch in draw.
     */
    val mights = LinkedHashMap<BodyExtraType, Float>()
    val getMight = { type: BodyExtraType -> mights[type] ?: 0f }

    val bodyPoints: BodyExtraPoints = bodyData.bodyPoints

    val skinMask: Bitmap = bodyData.skinMask

    /**
     * 48 bytes = 12 floats. After put, rewind sets the position to 0 and leaves the limit at
     * capacity, ready for glVertexAttribPointer.
     */
    val noGeometricToolsVertexBuffer: FloatBuffer = ByteBuffer
        .allocateDirect(48)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(RenderingHelper.vertices).apply { rewind() }
    val noGeometricToolsTextureVertexBuffer: FloatBuffer = ByteBuffer
        .allocateDirect(48)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(RenderingHelper.textureVertices).apply { rewind() }
    /**
     * 12 bytes = 6 shorts. rewind leaves the limit at capacity, so drawNoGeometricTools uses
     * limit() = 6 as the index count.
     */
    val noGeometricToolsIndicesBuffer: ShortBuffer = ByteBuffer
        .allocateDirect(12)
        .order(ByteOrder.nativeOrder())
        .asShortBuffer()
        .put(RenderingHelper.indices).apply { rewind() }

    val scaleRatioHandle: Int
    val textureUniformHandle: Int
    /**
     * Mask texture handed to the muscles effect. It starts as the skin mask texture and is a var
     * so that it can point at another texture.
     */
    var musclesMaskHandle: Int

    init {
        // Grid vertex shader: aPosition packs x, y in xy and u, v in zw. The texture coordinate
        // passes through unflipped, because the grid already stores v flipped.
        val yellowVertexShader = ShaderHelper.compileShader(
            type = GLES30.GL_VERTEX_SHADER,
            shader = """ #version 300 es

        precision lowp float;
        
        in vec4 aPosition;
        
        out vec2 vTexCoord;
        
        uniform vec2 uScaleRatio;
        
        void main() {
            vTexCoord = aPosition.zw;
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """
        )
        val yellowFragmentShader = ShaderHelper.compileShader(
            type = GLES30.GL_FRAGMENT_SHADER,
            shader = """ #version 300 es

        precision lowp float;

        uniform sampler2D uTexture;

        in vec2 vTexCoord;

        out vec4 fragColor;

        void main() {
            fragColor = texture(uTexture, vTexCoord);
        }
    """
        )
        // Detaching the shaders after linking leaves the linked program usable; the shader objects
        // themselves are not deleted here.
        geometricToolsProgram = ShaderHelper
            .generateShaderProgram(yellowVertexShader, yellowFragmentShader)
            .apply {
                GLES20.glDetachShader(this, yellowVertexShader)
                GLES20.glDetachShader(this, yellowFragmentShader)
            }

        // The plain-quad vertex shader flips v itself with 1.0 - aTexCoord.y.
        val vertexShader = ShaderHelper.compileShader(
            type = GLES30.GL_VERTEX_SHADER,
            shader = """ #version 300 es

        precision lowp float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        uniform vec2 uScaleRatio;

        void main() {
            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """
        )
        val fragmentShader = ShaderHelper.compileShader(
            type = GLES30.GL_FRAGMENT_SHADER,
            shader = """ #version 300 es

        precision lowp float;

        uniform sampler2D uTexture;

        in vec2 vTexCoord;

        out vec4 fragColor;

        void main() {
            fragColor = texture(uTexture, vTexCoord);
        }
    """
        )
        noGeometricToolsProgram = ShaderHelper.generateShaderProgram(vertexShader, fragmentShader)
            .apply {
                GLES20.glDetachShader(this, vertexShader)
                GLES20.glDetachShader(this, fragmentShader)
            }

        // These locations are looked up once, and only on the grid program; drawNoGeometricTools
        // looks up its own locations on every call.
        positionHandle = GLES20.glGetAttribLocation(geometricToolsProgram, "aPosition")

        scaleRatioHandle = GLES20.glGetUniformLocation(geometricToolsProgram, "uScaleRatio")
        textureUniformHandle = GLES20.glGetUniformLocation(geometricToolsProgram, "uTexture")

        // Pair of xScale and yScale, handed to the tan, even-skin and muscles effects.
        val scaleRatio = xScale to yScale
        val size = Size(width, height)
        // Only when the longer side exceeds 2048 is the size rescaled so the longer side becomes
        // 2048. For example, 8192×4096 gives scale 0.25 and 2048×1024. toInt truncates.
        val boundedElementSize =
            if (max(width, height) > 2048) {
                val scale = 2048f / max(width, height)
                val boundedWidth = (width * scale).toInt()
                val boundedHeight = (height * scale).toInt()
                Size(boundedWidth, boundedHeight)
            } else {
                size
            }
        val viewPorts = BodyViewPorts(size, boundedElementSize)

        // Each config builds its effect. Geometric ones go into geometricEffects keyed by type;
        // the three texture effects fill their lateinit fields, and a second config of the same
        // kind replaces the first.
        renderConfigs.forEach { renderConfig ->
            when (renderConfig) {
                is BodyRenderConfig.Waist ->
                    geometricEffects[BodyExtraType.WAIST] = BodyWaistEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Belly ->
                    geometricEffects[BodyExtraType.BELLY] = BodyBellyEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Chest ->
                    geometricEffects[BodyExtraType.CHEST] = BodyChestEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Hips ->
                    geometricEffects[BodyExtraType.HIPS] = BodyHipsEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Legs ->
                    geometricEffects[BodyExtraType.LEGS] = BodyLegsEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Calves ->
                    geometricEffects[BodyExtraType.CALVES] = BodyCalvesEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Shoulders ->
                    geometricEffects[BodyExtraType.SHOULDERS] = BodyShouldersEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Arms ->
                    geometricEffects[BodyExtraType.ARMS] = BodyArmsEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Ankles ->
                    geometricEffects[BodyExtraType.ANKLES] = BodyAnklesEffect(
                        bodyPoints = bodyPoints,
                        renderConfig = renderConfig
                    )

                is BodyRenderConfig.Tan ->
                    tanEffect = BodyTanEffect(
                        context = context,
                        viewPorts = viewPorts,
                        scaleRatio = scaleRatio,
                        renderConfig = renderConfig,
                    )

                is BodyRenderConfig.EvenSkin ->
                    evenSkinEffect = BodyEvenSkinEffect(
                        context = context,
                        viewPorts = viewPorts,
                        bitmap = original,
                        scaleRatio = scaleRatio,
                        bodyDetectedData = bodyData,
                        renderConfig = renderConfig,
                    )

                is BodyRenderConfig.Muscles ->
                    musclesEffect = BodyMusclesEffect(
                        context = context,
                        viewPorts = viewPorts,
                        bitmap = original,
                        scaleRatio = scaleRatio,
                        bodyDetectedData = bodyData,
                        renderConfig = renderConfig,
                        onMusclesMaskSaveCallback = onMusclesMaskSave
                    )
            }
        }

        // Two triangles per grid cell; every vertex holds x, y followed by the texture u, v.
        val left = -1f
        // right = −1 + 50 × 0.04 = 1 and bottom = 1 − 2 = −1.
        val right = left + bodyGridWidth * bodyGridItemWidth
        val top = 1f
        val bottom = top - bodyGridHeight * bodyGridItemWidth
        var currentVertex = 0
        // Rows run top to bottom and columns left to right, so cell (row, column) starts at float
        // offset (row × 50 + column) × 24.
        heightGridIndices.forEach { row ->
            widthGridIndices.forEach { column ->
                val x1 = left + column * bodyGridItemWidth
                val x2 = left + (column + 1) * bodyGridItemWidth
                val y1 = top - row * bodyGridItemWidth
                val y2 = top - (row + 1) * bodyGridItemWidth

                // First triangle: (x1, y1), (x2, y2), (x2, y1); second triangle: (x1, y1), (x1,
                // y2), (x2, y2).
                gridPositions[currentVertex] = x1
                gridPositions[currentVertex + 1] = y1
                // u = (x − left) / (right − left), passed through MathHelper.clamp with limit 1.
                // For example, x1 = −1 gives u = 0, and x2 = 1 in the last column gives u = 1.
                gridPositions[currentVertex + 2] = RatioClamp.clampRatio(right, left, x1 - left, 1f)
                // v is flipped. On the top row y1 = 1 gives ratio 2 / 2 = 1, so v = 0; on the
                // bottom row y2 = −1 gives ratio 0, so v = 1.
                gridPositions[currentVertex + 3] = 1f - RatioClamp.clampRatio(top, bottom, y1 - bottom, 1f)

                gridPositions[currentVertex + 4] = x2
                gridPositions[currentVertex + 5] = y2
                gridPositions[currentVertex + 6] = RatioClamp.clampRatio(right, left, x2 - left, 1f)
                gridPositions[currentVertex + 7] = 1f - RatioClamp.clampRatio(top, bottom, y2 - bottom, 1f)

                gridPositions[currentVertex + 8] = x2
                gridPositions[currentVertex + 9] = y1
                gridPositions[currentVertex + 10] = RatioClamp.clampRatio(right, left, x2 - left, 1f)
                gridPositions[currentVertex + 11] = 1f - RatioClamp.clampRatio(top, bottom, y1 - bottom, 1f)

                gridPositions[currentVertex + 12] = x1
                gridPositions[currentVertex + 13] = y1
                gridPositions[currentVertex + 14] = RatioClamp.clampRatio(right, left, x1 - left, 1f)
                gridPositions[currentVertex + 15] = 1f - RatioClamp.clampRatio(top, bottom, y1 - bottom, 1f)

                gridPositions[currentVertex + 16] = x1
                gridPositions[currentVertex + 17] = y2
                gridPositions[currentVertex + 18] = RatioClamp.clampRatio(right, left, x1 - left, 1f)
                gridPositions[currentVertex + 19] = 1f - RatioClamp.clampRatio(top, bottom, y2 - bottom, 1f)

                gridPositions[currentVertex + 20] = x2
                gridPositions[currentVertex + 21] = y2
                gridPositions[currentVertex + 22] = RatioClamp.clampRatio(right, left, x2 - left, 1f)
                gridPositions[currentVertex + 23] = 1f - RatioClamp.clampRatio(top, bottom, y2 - bottom, 1f)

                currentVertex += 24
            }
        }

        // flip sets the limit to the 60000 floats just written and moves the position back to 0.
        bodyVertexBuffer.put(gridPositions, 0, gridPositions.size)
        bodyVertexBuffer.flip()

        // Snapshots of the untouched grid, kept apart from gridPositions, which draw reads each
        // frame.
        System.arraycopy(gridPositions, 0, gridCopyPositions, 0, gridPositions.size)
        System.arraycopy(gridPositions, 0, gridInitPositions, 0, gridPositions.size)

        // Skin mask texture: draw passes it as the mask to the even-skin and tan effects, and by
        // default to the muscles effect.
        GLES20.glGenTextures(1, skinMaskHandle, 0)
        TextureHelper.loadBitmapToTexture(skinMask, skinMaskHandle[0])
        musclesMaskHandle = skinMaskHandle[0]
    }

    /**
     * Frees the inherited resources first, then the three texture effects, both mask textures and
     * both programs; this needs the GL context that created them.
     */
    override fun deleteGrid() {
        super.deleteGrid()

        tanEffect.clear()
        evenSkinEffect.clear()
        musclesEffect.clear()

        deleteTexture(skinMaskHandle[0])
        deleteTexture(changedMaskHandle[0])
        GLES30.glDeleteProgram(geometricToolsProgram)
        GLES30.glDeleteProgram(noGeometricToolsProgram)
    }

    /**
     * Locks on this, so draw never interleaves with other code synchronized on this grid. Textures
     * chain as original → muscles → even skin → tan, each effect's result becoming the next one's
     * originTexture.
     */
    override fun draw() = synchronized(this) {
        val musclesTexture = musclesEffect.draw(
            might = getMight(BodyExtraType.MUSCLES),
            originTexture = textureHandle,
            maskTexture = musclesMaskHandle
        )

        val evenSkinTexture = evenSkinEffect.draw(
            might = getMight(BodyExtraType.EVEN_SKIN),
            originTexture = musclesTexture,
            maskTexture = skinMaskHandle[0]
        )

        val tanTexture = tanEffect.draw(
            might = getMight(BodyExtraType.TAN),
            originTexture = evenSkinTexture,
            maskTexture = skinMaskHandle[0]
        )

        // Whatever the effects left bound, the final image goes to the default framebuffer (0),
        // cleared first to opaque black.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glClearColor(0f, 0f, 0f, 1f)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)

        // For example, with only TAN and MUSCLES set this gives false and the plain quad is drawn;
        // WAIST = 0.3 gives true and the grid is drawn.
        val callDrawTools = GEOMETRIC_TOOLS.any { getMight(it) != 0f }
        if (callDrawTools) drawGeometricTools(tanTexture)
        else drawNoGeometricTools(tanTexture)
    }

    fun drawGeometricTools(textureId: Int) {
        GLES30.glUseProgram(geometricToolsProgram)
        GLES30.glEnableVertexAttribArray(positionHandle)

        // gridPositions is uploaded again on every frame, so changes to that array reach the
        // screen. The previous flip left position 0 and limit at capacity, so the full put fits.
        bodyVertexBuffer.put(gridPositions, 0, gridPositions.size)
        bodyVertexBuffer.flip()
        bodyVertexBuffer.position(0)

        // Size 4 with stride 16 reads x, y, u, v of each vertex into the single aPosition vec4.
        GLES30.glVertexAttribPointer(
            positionHandle,
            4,
            GLES30.GL_FLOAT,
            false,
            bodyVertexStride,
            bodyVertexBuffer
        )
        GLES30.glUniform1i(textureUniformHandle, 0)
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        // The position is reset because GL reads from the buffer's current position.
        ratioVector.position(0)
        GLES30.glUniform2fv(scaleRatioHandle, 1, ratioVector)

        // 15000 vertices, that is 5000 triangles covering all 2500 cells.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, bodyTrianglesCount)

        GLES30.glDisableVertexAttribArray(positionHandle)
        GLES30.glUseProgram(0)
    }

    /**
     * Draws the final texture on one quad built from RenderingHelper's vertices, texture vertices
     * and indices, with no grid.
     */
    fun drawNoGeometricTools(textureId: Int) {
        val programHandle = noGeometricToolsProgram

        // Locations are queried on every call here, while the grid path stores its own once in
        // init.
        val aPositionHandle = GLES30.glGetAttribLocation(programHandle, "aPosition")
        val aTexCoordHandle = GLES30.glGetAttribLocation(programHandle, "aTexCoord")
        val uScaleRatioHandle = GLES30.glGetUniformLocation(programHandle, "uScaleRatio")
        val uTextureSamplerHandle = GLES30.glGetUniformLocation(programHandle, "uTexture")

        GLES30.glUseProgram(programHandle)
        GLES30.glUniform1i(uTextureSamplerHandle, 0)

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)

        GLES30.glEnableVertexAttribArray(aPositionHandle)

        // Stride 0 means the pairs of floats are tightly packed.
        GLES30.glVertexAttribPointer(
            aPositionHandle,
            2,
            GLES30.GL_FLOAT,
            false,
            0,
            noGeometricToolsVertexBuffer
        )

        GLES30.glEnableVertexAttribArray(aTexCoordHandle)

        GLES30.glVertexAttribPointer(
            aTexCoordHandle,
            2,
            GLES30.GL_FLOAT,
            false,
            0,
            noGeometricToolsTextureVertexBuffer
        )

        GLES30.glUniform2fv(uScaleRatioHandle, 1, ratioVector)

        // Reads the indices from the client-side short buffer; there are 6 of them, as its limit
        // sets.
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, noGeometricToolsIndicesBuffer.limit(), GLES30.GL_UNSIGNED_SHORT, noGeometricToolsIndicesBuffer)

        // Disables both attributes and unbinds the program, so later GL calls find no program or
        // arrays left enabled.
        GLES30.glDisableVertexAttribArray(aPositionHandle)
        GLES30.glDisableVertexAttribArray(aTexCoordHandle)
        GLES30.glUseProgram(0)
    }
}
