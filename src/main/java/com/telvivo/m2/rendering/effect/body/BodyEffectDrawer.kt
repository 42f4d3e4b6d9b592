/*
 * Renders body retouching on a photo with OpenGL ES: four colour effects plus geometric warps
 * driven by offset maps. init compiles shaders and allocates textures and framebuffers for each
 * configured tool. When restoring saved state, it only reinstalls saved result bitmaps and masks.
 * The first draw after loadingListener is set bakes one offset map per geometric tool from the
 * detected body points, notifies the listener and clears it. Later draws chain muscles, push-up,
 * even skin, tan and the warp, using mights copied under locker. GL calls need the context's
 * thread, and init must run before draw and release.
 */
package com.telvivo.m2.rendering.effect.body

import android.graphics.Bitmap
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_DEPTH_BUFFER_BIT
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_TRIANGLES
import android.opengl.GLES20.GL_UNSIGNED_SHORT
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.GLES20.glDeleteProgram
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer
import android.opengl.GLES20.glViewport
import android.util.Size
import android.util.SizeF
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_common.model.detection.BodyDetectedData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPointType
import com.telvivo.m2.core_common.model.detection.body.BodyToolType
import com.telvivo.m2.core_common.model.detection.body.toNormalPoint
import com.telvivo.m2.core_common.model.detection.body.BODY_GEOMETRIC_TOOLS
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.manager.RegularMaskManager
import com.telvivo.m2.rendering.manager.shape.LoadingListener
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.BodyRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.sources.effect.bodyShadersSources
import com.telvivo.m2.rendering.utils.GlUtils.createDualOutputFBO
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferObjectNearest
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferObjectRGBA32F
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferWithDepthObject
import com.telvivo.m2.rendering.utils.GlUtils.createTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.deleteFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils.deleteTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.setupSampler
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper.createAndLinkProgram

import java.nio.ByteBuffer

import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min


/**
 * The constructor itself makes no direct GL calls. Shader programs, textures and framebuffers are
 * all created in init, and init, draw and release run GL commands, so they need a current context
 * on the rendering thread. The width and height arguments size the output and the viewports. The
 * original bitmap's own pixel size is read separately through getSize, and the two can differ.
 */
@WorkerThread
class BodyEffectDrawer @MainThread constructor(
    val assetHelper: AssetHelper,
    width: Int,
    height: Int,
    val original: Bitmap,
    val detectedData: BodyDetectedData,
    val configs: Set<BodyRenderConfig>,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    onRemoteSave: (Bitmap, EditorToolTypes) -> Unit,
) : GlEffectDrawer {
    /**
     * Shader source bundle shared by every effect. Each effect receives its own sub-bundle
     * together with baseSources, and init compiles mainSources before the offset map programs are
     * built.
     */
    val sources = bodyShadersSources

    /**
     * Three sizes derived from the output size. The first is the size itself. The second is capped
     * so its longer side is at most 2048. The third is scaled so its longer side is exactly 512.
     * For 4000x3000 the second is 2048x1536 and the third 512x384. For 1000x800 the second stays
     * 1000x800 and the third becomes 512x409, so small images are scaled up for the third size.
     */
    private val viewports = ViewportSettings(
        Size(width, height),
        if (max(width, height) > 2048f) {
            // Factor that shrinks the longer side to exactly 2048 while keeping the aspect ratio,
            // for example 2048 / 4000 = 0.512.
            val newSize = 2048f / max(width, height)
            // toInt truncates, so 3000 * 0.512 = 1536 exactly, while a fractional product such as
            // 1535.9 would become 1535.
            Size((width * newSize).toInt(), (height * newSize).toInt())
        } else {
            // Images whose longer side is 2048 or less keep their size unchanged; 2048 itself is
            // not above the limit.
            Size(width, height)
        },
        (512f / max(width, height)).let { scale ->
            Size((width * scale).toInt(), (height * scale).toInt())
        }
    )
    /**
     * Pixel size of the bitmap actually being edited. The tan effect, the offset map manager, the
     * ratio vector, the Slim might scaling and the mask managers use it instead of the width and
     * height arguments.
     */
    private val imageSize = original.getSize()
    /**
     * Face mesh model of the DEFAULT type. Only the even skin setup uses it directly, to scale its
     * blur radii by the detected face box.
     */
    private val faceMeshModel = faceMeshModelProvider.get(FaceMeshModelType.DEFAULT)

    /**
     * The four texture handles hold TextureObject(-1) until init creates real textures. The three
     * mask handles are only created when detectedData carries a skinMask, so without one they keep
     * that value through draw and release.
     */
    var originalTexture = TextureObject(-1)
    var skinMaskTexture = TextureObject(-1)
    var musclesMaskTexture = TextureObject(-1)
    var pushUpMaskTexture = TextureObject(-1)

    /**
     * Saved muscles and push-up result bitmaps, filled from outside before a restoring init. That
     * init applies every non-null entry to its effect, then sets all values back to null while
     * keeping the keys. Only PUSH_UP and MUSCLES are acted on.
     */
    val initialResults: MutableMap<BodyToolType, Bitmap?> = mutableMapOf(
        BodyToolType.MUSCLES to null,
        BodyToolType.PUSH_UP to null
    )

    /**
     * Saved masks for the same two tools. A restoring init turns each non-null bitmap into a
     * replacement mask texture, then nulls every entry so the next restore does not upload it
     * again.
     */
    val initialMasks: MutableMap<BodyToolType, Bitmap?> = mutableMapOf(
        BodyToolType.MUSCLES to null,
        BodyToolType.PUSH_UP to null
    )

    /**
     * While true, draw only shows originalTexture. No baking happens, loadingListener is not
     * consumed and no effect runs, so onLoaded is delayed until this goes back to false.
     */
    var drawOriginal = false

    /**
     * Unlike the other three effects, the tan effect gets only the image size, not the original
     * bitmap or the detection data.
     */
    internal val tanEffect = BodyTanEffect(assetHelper, viewports, imageSize, sources.tanSources, sources.baseSources)

    /**
     * The push-up effect receives the two-argument save callback as it is, so it chooses the
     * editor tool type itself.
     */
    internal val pushUpEffect = BodyPushUpEffect(assetHelper, viewports, original, sources.pushUpSources, sources.baseSources, detectedData, faceMeshModelProvider, onRemoteSave)

    internal val evenSkinEffect = BodyEvenSkinEffect(assetHelper, viewports, original, sources.evenSkinSources, sources.baseSources, detectedData, faceMeshModel, faceMeshModelProvider)

    /**
     * The muscles callback fixes the tool type to BODY_MUSCLES, so the effect only passes the
     * bitmap to save.
     */
    internal val musclesEffect = BodyMusclesEffect(assetHelper, viewports, original, sources.musclesSources, sources.baseSources, detectedData, faceMeshModelProvider, { onRemoteSave(it, EditorToolTypes.BODY_MUSCLES) })

    /**
     * Intensity per tool, keyed by tool type, written by callers and read by draw. Writers are
     * expected to hold locker, because draw copies the map inside synchronized(locker). A tool
     * with no entry is drawn with intensity 0 through getMight. Insertion order is kept in draw's
     * copy and in the filtered map handed to the warp.
     */
    val mights: LinkedHashMap<BodyToolType, Float> = LinkedHashMap()

    /**
     * Geometry shared by every full-quad pass in this class: positions and texture coordinates
     * with two floats per vertex, and indices drawn as six unsigned shorts, which make two
     * triangles.
     */
    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Passed as uScaleRatio. The vertex shaders shown in init multiply it into aPosition, so it
     * scales the quad by the relation between the output size and imageSize.
     */
    val ratioVector = RenderingHelper.getRatioVector(width, height, imageSize)

    /**
     * Stays 0 until init assigns a linked program. drawMain uses whatever program this holds, and
     * release deletes it.
     */
    var mainProgram = 0

    /**
     * Monitor that guards mights. draw copies the map while holding it, so a writer holding the
     * same lock cannot change the map during the copy.
     */
    val locker = Any()
    /**
     * One-shot trigger. When non-null, the next draw that is not showing the original bakes all
     * offset maps, calls onLoaded once and then sets this back to null, so normal effect rendering
     * starts with the following draw.
     */
    var loadingListener: LoadingListener? = null

    /**
     * When true, init only restores saved results and masks, then clears this flag. release
     * returns early without freeing anything. The restoring init assumes the programs, textures
     * and framebuffers from an earlier full init still exist.
     */
    var useSavedInstanceState = false

    /**
     * Holds the offset map shader programs and the storage framebuffers that the baking path in
     * draw fills. Each frame, its draw applies the geometric tools' mights to those maps to warp
     * the colour result.
     */
    val offsetMapManager = BodyOffsetMapManager(
        assetHelper, viewports, imageSize, detectedData, faceMeshModelProvider
    )

    companion object {
        @JvmStatic
        fun getMight(map: LinkedHashMap<BodyToolType, Float>, type: BodyToolType): Float = map[type] ?: 0f
    }

    /** A remote result is the image the muscles or push-up effect draws from, as init does with saved results. */
    fun setResult(type: BodyToolType, image: Bitmap) {
        // Tool types other than PUSH_UP and MUSCLES are ignored without error.
        when (type) {
            BodyToolType.PUSH_UP -> {
                pushUpEffect.pushUpImage = image
                // applyEffect makes the effect draw with the supplied image; setting the image
                // alone would not.
                pushUpEffect.applyEffect = true
            }

            BodyToolType.MUSCLES -> {
                musclesEffect.musclesImage = image
                // Same pairing as push-up: the image and the flag are always set together.
                musclesEffect.applyEffect = true
            }

            else -> {}
        }
    }

    /**
     * Two paths. When useSavedInstanceState is true, only the saved bitmaps and masks are
     * reapplied and the method returns, with no programs or framebuffers created. Otherwise it
     * builds the main program and original texture, the offset map programs and storage, then each
     * colour effect present in configs, and finally the mask textures. Each effect uses only the
     * first config of its class. Effects without a config are left uninitialized, and draw skips
     * them through isInitialized.
     */
    override fun init() {
        if (useSavedInstanceState) {
            // filterValues returns a separate map, so nulling initialResults afterwards does not
            // disturb this loop. The non-null filter makes the !! below hold for every entry.
            val musclesResult = initialResults.filterValues { it != null }
            musclesResult.forEach { (tool, result) ->
                val bitmap = result!!
                // The same assignments as setResult, so restored results behave exactly like
                // remote ones.
                when (tool) {
                    BodyToolType.PUSH_UP -> {
                        pushUpEffect.pushUpImage = bitmap
                        pushUpEffect.applyEffect = true
                    }

                    BodyToolType.MUSCLES -> {
                        musclesEffect.musclesImage = bitmap
                        musclesEffect.applyEffect = true
                    }

                    else -> {}
                }
            }
            // Clearing values while keeping the keys leaves the map ready for the next save with
            // both tools present.
            initialResults.keys.forEach { tool ->
                initialResults[tool] = null
            }

            // Restored masks are applied to the masks stored on this drawer, not to the effects,
            // so the next draw passes them into musclesEffect and pushUpEffect.
            val musclesMask = initialMasks.filterValues { it != null }
            musclesMask.forEach { (tool, mask) ->
                val bitmap = mask!!
                when (tool) {
                    BodyToolType.PUSH_UP -> {
                        // The previous texture is deleted before the handle is overwritten, so
                        // each restore keeps one GL texture per mask instead of adding another.
                        deleteTextureObject(pushUpMaskTexture)
                        pushUpMaskTexture = createTextureObject(bitmap)
                    }

                    BodyToolType.MUSCLES -> {
                        deleteTextureObject(musclesMaskTexture)
                        musclesMaskTexture = createTextureObject(bitmap)
                    }

                    else -> {}
                }
            }
            initialMasks.keys.forEach { tool ->
                initialMasks[tool] = null
            }
            // Resetting the flag makes a later init do the full setup and lets release free
            // resources again.
            useSavedInstanceState = false
            // Returning here skips all GL program and framebuffer creation, which is why the
            // restore path depends on objects created by an earlier full init.
            return
        }
        mainProgram = createAndLinkProgram(sources.mainSources)
        // Full-resolution copy of the original bitmap. It starts every effect chain in draw and is
        // what drawOriginal displays.
        originalTexture = createTextureObject(original)
        // Inside this block, names resolve first against offsetMapManager, so the program,
        // framebuffer and image assignments below target the manager's members. All eight programs
        // share the same vertex shader. It forwards aTexCoord, plus a vertically flipped copy, and
        // scales aPosition by uScaleRatio.
        with(offsetMapManager) {
            // Pass-through shader: it copies uTexture, sampling with a flipped Y coordinate when
            // uFlipY is 1. Used for plain texture copies.
            mainProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uTexture;\n       uniform int uFlipY;\n\n       in vec2 vTexCoord;\n       in vec2 vTexCoordFlipY;\n\n       out vec4 fragColor;\n\n       void main() {\n           if (uFlipY == 1) {\n               fragColor = texture(uTexture, vTexCoordFlipY);\n           } else {\n               fragColor = texture(uTexture, vTexCoord);\n           }\n       }"
                )
            )
            // Lens shader. Coordinates are aspect-corrected by multiplying y by height over width.
            // A texel inside the rotated ellipse with radii uLensRadii gets red and green offsets
            // added, with falloff 1 - dist / ellipseRadius, times uForces and the rotated x and y
            // differences, times (1 - b) and 0.5. Alpha becomes 1 to mark the texel as touched.
            // Texels outside the ellipse, texels with b at 1 or more, and the centre texel (dist
            // below 0.0001) are returned unchanged.
            increaseProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uOffsetMap;\n       uniform vec2 uResolution;\n       uniform vec2 uLensCenter;\n       uniform vec2 uLensRadii;\n       uniform vec2 uForces;\n       uniform float uRotationAngle;\n\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       const float PI = 3.1415926;\n\n       vec2 rotate(vec2 v, float angle) {\n           float s = sin(angle);\n           float c = cos(angle);\n           mat2 m = mat2(c, -s, s, c);\n           return m * v;\n       }\n\n       vec4 increaseOffsetMap(vec4 offsetMap, vec2 center, vec2 radii, float angle, vec2 forces) {\n           vec2 scale = vec2(1., uResolution.y / uResolution.x);\n           vec2 texCoord = vTexCoord * scale;\n           vec2 location = center * scale;\n           float dist = distance(location, texCoord);\n\n           if (dist < 0.0001) {\n               return offsetMap;\n           }\n           \n           vec2 rotatedLocation = rotate(location, -angle);\n           vec2 rotatedDestination = rotate(texCoord, -angle);\n\n           float a = radii.x;\n           float b = radii.y;\n           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;\n           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;\n           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));\n\n           vec2 toLocation = texCoord - location;\n           vec2 localCoord = rotate(toLocation, -angle);\n\n           vec2 normalizedPosInEllipse = localCoord / vec2(a, b); // (x/a, y/b)\n           float ellipseValue = dot(normalizedPosInEllipse, normalizedPosInEllipse); // (x/a)^2 + (y/b)^2\n\n           if (ellipseValue < 1.0 && offsetMap.b < 1.0) {\n               float normalisedDistance = 1.0 - dist / ellipseRadius;\n               \n               //normalizedXScalar and normalizedYScalar aren't normalized and aren't scalars, rename\n               \n               float xDiff = rotatedLocation.x - rotatedDestination.x;\n               float yDiff = rotatedLocation.y - rotatedDestination.y;\n               \n               vec2 biasX = vec2(sin(angle + PI / 2.0), cos(angle + PI / 2.0)) * forces.x * normalisedDistance * xDiff;\n               vec2 biasY = vec2(sin(angle), cos(angle)) * forces.y * normalisedDistance * yDiff;\n               \n               vec2 shifting = biasX + biasY;\n\n               float factor = 1.0 - offsetMap.b;\n               float newR = offsetMap.r + shifting.x * factor * 0.5;\n               float newG = offsetMap.g + shifting.y * factor * 0.5;\n               \n               return vec4(newR, newG, offsetMap.b, 1.0);\n           }\n           return offsetMap;\n       }\n\n       void main() {\n           vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n           fragColor = increaseOffsetMap(offsetMap, uLensCenter, uLensRadii, uRotationAngle, uForces);\n       }"
                )
            )
            // Directional push shader. Inside the rotated ellipse around uLocation, it adds
            // uDirection times the square of the falloff times uForce, scaled by (1 - b) and 0.5,
            // to red and green, and marks alpha 1. Because the falloff is squared, the push fades
            // faster toward the rim than in the lens shader. For example, falloff 0.5 gives a
            // quarter of the full push.
            reshapeProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uOffsetMap;\n       uniform vec2 uResolution;\n       uniform vec2 uLocation;\n       uniform vec2 uDirection;\n       uniform vec2 uRadii;\n       uniform float uRotationAngle;\n       uniform float uForce;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n\n       vec2 rotate(vec2 v, float angle) {\n           float s = sin(angle);\n           float c = cos(angle);\n           mat2 m = mat2(c, -s, s, c);\n           return m * v;\n       }\n\n       vec4 reshapeOffsetMap(vec4 offsetMap, vec2 radii, float angle, float force) {\n           vec2 scale = vec2(1., uResolution.y / uResolution.x);\n           vec2 location = uLocation * scale;\n           vec2 direction = uDirection * scale;\n           vec2 texCoord = vTexCoord * scale;\n           float dist = distance(location, texCoord);\n\n           vec2 rotatedLocation = rotate(location, -angle);\n           vec2 rotatedDestination = rotate(texCoord, -angle);\n\n           float a = radii.x;\n           float b = radii.y;\n           float cos_phi = (rotatedLocation.x - rotatedDestination.x) / dist;\n           float sin_phi = (rotatedLocation.y - rotatedDestination.y) / dist;\n           float ellipseRadius = a * b / sqrt(pow(b * cos_phi, 2.0) + pow(a * sin_phi, 2.0));\n\n           vec2 toLocation = texCoord - location;\n           vec2 localCoord = rotate(toLocation, -angle);\n\n           vec2 normalizedPosInEllipse = localCoord / vec2(a, b);\n           float ellipseValue = dot(normalizedPosInEllipse, normalizedPosInEllipse);\n\n           if (ellipseValue < 1.0 && offsetMap.b < 1.0) {\n               float normalisedDistance = 1.0 - dist / ellipseRadius;\n               vec2 shifting = direction * pow(normalisedDistance, 2.0) * force;\n\n               float r = offsetMap.r;\n               float g = offsetMap.g;\n\n               float x = shifting.x * (1.0 - offsetMap.b);\n               float y = shifting.y * (1.0 - offsetMap.b);\n\n               x = r + 0.5 * x;\n               y = g + 0.5 * y;\n               \n               return vec4(x, y, offsetMap.b, 1.0);\n           }\n\n           return offsetMap;\n       }\n\n       void main() {\n           vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n           fragColor = reshapeOffsetMap(offsetMap, uRadii, uRotationAngle, uForce);\n       }"
                )
            )
            // Vertical stretch shader, with no ellipse. Every texel whose aspect-corrected y lies
            // beyond uCenter.y, and whose b is below 1, has green reduced by 0.5 * dy^2 * uForce *
            // (1 - b). For example, dy = 0.2 with force 1 and b = 0 lowers green by 0.02. Alpha is
            // set to 1.
            stretchProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uOffsetMap;\n       uniform vec2 uResolution;\n       uniform vec2 uCenter;\n       uniform float uForce;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n\n       vec4 stretchOffsetMap(vec4 offsetMap, vec2 center, float force) {\n           vec2 scale = vec2(1., uResolution.y / uResolution.x);\n           vec2 texCoord = vTexCoord * scale;\n           vec2 location = center * scale;\n\n           if (texCoord.y > location.y && offsetMap.b < 1.0) {\n               float normalisedDistance = texCoord.y - location.y;\n               float shifting = pow(normalisedDistance, 2.0) * force;\n               float y = offsetMap.g - 0.5 * shifting * (1.0 - offsetMap.b);\n               return vec4(offsetMap.r, y, offsetMap.b, 1.0);\n           }\n\n           return offsetMap;\n       }\n\n       void main() {\n           vec4 offsetMap = texture(uOffsetMap, vTexCoord);\n           fragColor = stretchOffsetMap(offsetMap, uCenter, uForce);\n       }"
                )
            )
            // Where the second map's alpha is 1, adds half of its red and green, scaled by
            // uIntensity, to the source map, and writes b = 0.5 with alpha 1. Elsewhere the source
            // map passes unchanged.
            combineProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uSourceOffsetMapTexture;\n       uniform sampler2D uOffsetMapTexture;\n       uniform float uIntensity;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       vec4 combineOffsetMaps(vec4 sourceMap, vec4 map, float intensity) {\n           if (map.a == 1.0) {\n               float x = 0.5 * map.r * intensity + sourceMap.r;\n               float y = 0.5 * map.g * intensity + sourceMap.g;\n               return vec4(x, y, 0.5, 1.0);\n           }\n           return sourceMap;\n       }\n\n       void main() {\n           vec4 sourceMap = texture(uSourceOffsetMapTexture, vTexCoord);\n           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n           fragColor = combineOffsetMaps(sourceMap, map, uIntensity);\n       }"
                )
            )
            // Masking shader. A marked offset texel is scaled by 1 minus the mean of the mask's
            // RGB, then halved. A white mask gives zero offset, a black mask keeps half the
            // offset, and a mid-grey 0.5 mask keeps a quarter. Unmarked texels pass unchanged.
            excludeMaskProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uOffsetMapTexture;\n       uniform sampler2D uMaskTexture;\n\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       vec4 maskOffsetMaps(vec4 sourceMap, vec4 mask) {\n           if (sourceMap.a == 1.0) {\n               float intensity = 1.0 - (mask.r + mask.g + mask.b) / 3.0;\n               float x = 0.5 * sourceMap.r * intensity;\n               float y = 0.5 * sourceMap.g * intensity;\n               return vec4(x, y, 0.5, 1.0);\n           }\n           return sourceMap;\n       }\n\n       void main() {\n           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n           vec4 mask = texture(uMaskTexture, vTexCoord);\n           fragColor = maskOffsetMaps(map, mask);\n       }"
                )
            )
            // Final warp shader. step(1.0, map.a) zeroes the offset wherever the map was never
            // touched. Elsewhere it samples uOriginalTexture at vTexCoord plus the red and green
            // offset times uIntensity, so the offsets are read as texture-coordinate
            // displacements.
            warpProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uOriginalTexture;\n       uniform sampler2D uOffsetMapTexture;\n       uniform float uIntensity;\n       uniform int uDrawBorder;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       void main() {\n           vec4 map = texture(uOffsetMapTexture, vTexCoord);\n           vec2 offset = step(1.0, map.a) * (map.rg) * uIntensity;\n           vec4 warp = texture(uOriginalTexture, vec2(vTexCoord.x + offset.x, vTexCoord.y + offset.y));\n           fragColor = warp;\n\n           // todo: remove this\n           if (uDrawBorder == 1 && map.a == 1.0) {\n               fragColor = mix(warp, vec4(1.0, 0.0, 1.0, 1.0), 0.25);\n           }\n       }"
                )
            )
            // Bilinear filtering done in the shader. The four nearest texel centres are fetched
            // and mixed with the fractional weights. For example, pixel coordinate (10.7, 4.2)
            // gives i = (10, 3) and w = (0.2, 0.7), so it samples the centres (10.5, 3.5), (11.5,
            // 3.5), (10.5, 4.5) and (11.5, 4.5).
            scaleProgram = createAndLinkProgram(
                ShadersSources(
                    "#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n       out vec2 vTexCoordFlipY;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;\n           vTexCoordFlipY = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }",
                    "#version 300 es\n\n       precision highp float;\n\n       uniform sampler2D uTexture;\n       uniform vec2 uTextureSize;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       void main() {\n           vec2 pixelCoords = vTexCoord * uTextureSize;\n           vec2 i = floor(pixelCoords - 0.5);\n           vec2 w = fract(pixelCoords - 0.5);\n\n           vec4 a = texture(uTexture, (i + vec2(0.5, 0.5)) / uTextureSize);\n           vec4 b = texture(uTexture, (i + vec2(1.5, 0.5)) / uTextureSize);\n           vec4 c = texture(uTexture, (i + vec2(0.5, 1.5)) / uTextureSize);\n           vec4 d = texture(uTexture, (i + vec2(1.5, 1.5)) / uTextureSize);\n\n           vec4 horizontalLerp1 = mix(a, b, w.x);\n           vec4 horizontalLerp2 = mix(c, d, w.x);\n           fragColor = mix(horizontalLerp1, horizontalLerp2, w.y);\n       }"
                )
            )
            val offsetMapSize = viewports.offsetMapSize
            // Frees any storage framebuffers left from an earlier init before new ones are
            // allocated, so a repeated full init does not stack up storage framebuffers.
            storage.release()
            // One float RGBA framebuffer per geometric tool, all at the 512-long-side offset map
            // size. Float storage keeps the signed, fractional offsets the shaders write without
            // clamping them to 0..1. Hips and chest get separate plus and minus maps.
            storage.waistFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.bellyFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.chestPlusFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.chestMinusFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.hipsPlusFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.hipsMinusFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.legsFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.calvesFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.shouldersFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.armsFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.anklesFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.headFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.neckFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.slimFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.glutesFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            storage.bulkFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
            // Two more float targets at offset map size, kept on the manager next to the storage
            // maps.
            combineFBO1 = createFrameBufferObjectRGBA32F(offsetMapSize)
            combineFBO2 = createFrameBufferObjectRGBA32F(offsetMapSize)
            // The warp target is an 8-bit framebuffer with linear filtering at base viewport size.
            // The scale target is float at the same size.
            warpFBO = createFrameBufferObject(getBaseViewportWidth(), getBaseViewportHeight(), GL_LINEAR)
            scaleFBO = createFrameBufferObjectRGBA32F(getBaseViewportWidth(), getBaseViewportHeight())
            // Face mask images from the asset category. The erased variant is drawn by the Neck
            // and Bulk baking branches in draw to exclude the face from their offsets.
            faceMaskImage = assetHelper.loadBitmap(BodyOffsetMapManager.ASSET_CATEGORY, "body/FaceMask.png")
            erasedFaceMaskImage = assetHelper.loadBitmap(BodyOffsetMapManager.ASSET_CATEGORY, "body/FaceMaskErased.png")
        }

        // tan
        val tan = configs.filterIsInstance<BodyRenderConfig.Tan>().firstOrNull()
        // Only the first Tan config counts; any further ones are ignored.
        if (tan != null) {
            with(tanEffect) {
                // Program handles are looked up right after linking, so tanSources must declare
                // aPosition, aTexCoord, uScaleRatio, uOriginalTexture, uSkinMask and uColor.
                init(tan)
                program = createAndLinkProgram(tanSources)
                attrVertices = glGetAttribLocation(program, "aPosition")
                attrTextureVertices = glGetAttribLocation(program, "aTexCoord")
                scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
                originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
                skinMaskHandle = glGetUniformLocation(program, "uSkinMask")
                colorHandle = glGetUniformLocation(program, "uColor")
                // Two colour lookup textures. draw picks the minus one for a negative tan might
                // and the plus one otherwise.
                minusColorTexture = createTextureObject(assetHelper.loadBitmap(BodyTanEffect.ASSET_CATEGORY, tan.minusColorPath))
                plusColorTexture = createTextureObject(assetHelper.loadBitmap(BodyTanEffect.ASSET_CATEGORY, tan.plusColorPath))
                // effectFBO, with nearest filtering, receives the first tan pass. mainFBO, with
                // linear filtering, holds the blended result that draw hands on to the warp. Both
                // are at base size.
                effectFBO = createFrameBufferObjectNearest(viewports.baseSize.width, viewports.baseSize.height)
                mainFBO = createFrameBufferObject(viewports.baseSize.width, viewports.baseSize.height, GL_LINEAR)
            }
        }

        // even skin
        val skin = configs.filterIsInstance<BodyRenderConfig.EvenSkin>().firstOrNull()
        // Only the first EvenSkin config counts.
        if (skin != null) {
            with(evenSkinEffect) {
                init(skin)
                evenSkinProgram = createAndLinkProgram(evenSkinSources)
                attrVertices = glGetAttribLocation(evenSkinProgram, "aPosition")
                attrTextureVertices = glGetAttribLocation(evenSkinProgram, "aTexCoord")
                scaleRatioHandle = glGetUniformLocation(evenSkinProgram, "uScaleRatio")
                originalTextureHandle = glGetUniformLocation(evenSkinProgram, "uOriginalTexture")
                skinMaskHandle = glGetUniformLocation(evenSkinProgram, "uSkinMask")
                shadowMaskColorHandle = glGetUniformLocation(evenSkinProgram, "uShadowMaskColor")
                highPassColorHandle = glGetUniformLocation(evenSkinProgram, "uHighPassColor")
                glareMaskColorHandle = glGetUniformLocation(evenSkinProgram, "uGlareMaskColor")
                averageColorHandle = glGetUniformLocation(evenSkinProgram, "uAverageColor")
                resolutionHandle = glGetUniformLocation(evenSkinProgram, "uResolution")
                blurRadius1Handle = glGetUniformLocation(evenSkinProgram, "uBlurRadius1")
                blurRadius2Handle = glGetUniformLocation(evenSkinProgram, "uBlurRadius2")
                blurRadius3Handle = glGetUniformLocation(evenSkinProgram, "uBlurRadius3")
                blurRadius4Handle = glGetUniformLocation(evenSkinProgram, "uBlurRadius4")

                // Texture made from the effect's own initialOriginal bitmap, separate from this
                // drawer's originalTexture.
                initialOriginalTexture = createTextureObject(initialOriginal)
                shadowMaskColorTexture = createTextureObject(assetHelper.loadBitmap(BodyEvenSkinEffect.ASSET_CATEGORY, skin.shadowMaskColorPath))
                highPassColorTexture = createTextureObject(assetHelper.loadBitmap(BodyEvenSkinEffect.ASSET_CATEGORY, skin.highPassColorPath))
                glareMaskColorTexture = createTextureObject(assetHelper.loadBitmap(BodyEvenSkinEffect.ASSET_CATEGORY, skin.glareMaskColorPath))
                // Each blur radius comes from passing a fixed value through scaleByModel with the
                // face mesh's relative bounding box. Without face data, the radii keep whatever
                // values evenSkinEffect already holds.
                bodyData.faceContoursAndMeshData?.let { faceData ->
                    val meshData = faceData.meshData
                    blurRadius1 = faceMeshModel.scaleByModel(meshData.getRelativeBoundingBox(faceMeshModelProvider), 25f)
                    blurRadius2 = faceMeshModel.scaleByModel(meshData.getRelativeBoundingBox(faceMeshModelProvider), 63f)
                    blurRadius3 = faceMeshModel.scaleByModel(meshData.getRelativeBoundingBox(faceMeshModelProvider), 63f)
                    blurRadius4 = faceMeshModel.scaleByModel(meshData.getRelativeBoundingBox(faceMeshModelProvider), 6f)
                }
                faceMaskImage = assetHelper.loadBitmap(BodyEvenSkinEffect.ASSET_CATEGORY, "body/FaceMask.png")
                // This effect target uses the scaled viewport size, unlike the other effect
                // targets, which use base size. Nearest filtering keeps the texels unblended when
                // it is sampled.
                effectFBO = createFrameBufferObjectNearest(viewports.scaledSize.width, viewports.scaledSize.height)
                mainFBO = createFrameBufferObject(viewports.baseSize.width, viewports.baseSize.height, GL_LINEAR)
                // Face mask target with a depth attachment, presumably so the mesh is drawn with
                // depth testing. The result mask target is at base size with nearest filtering.
                faceMaskFBO = createFrameBufferWithDepthObject(viewports.baseSize.width, viewports.baseSize.height, GL_LINEAR)
                resultMaskFBO = createFrameBufferObjectNearest(viewports.baseSize.width, viewports.baseSize.height)
                effectOpacity = skin.effectOpacity
            }
        }

        // muscles
        val muscles = configs.filterIsInstance<BodyRenderConfig.Muscles>().firstOrNull()
        // Only the first Muscles config counts; setup mirrors push-up, with its own sources and
        // assets.
        if (muscles != null) {
            with(musclesEffect) {
                init(muscles)
                // effectSources must declare every uniform looked up below. compositeShaderSources
                // is linked as a second program.
                program = createAndLinkProgram(musclesSources.effectSources)
                attrVertices = glGetAttribLocation(program, "aPosition")
                attrTextureVertices = glGetAttribLocation(program, "aTexCoord")
                scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
                originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
                skinMaskHandle = glGetUniformLocation(program, "uSkinMask")
                noiseTextureHandle = glGetUniformLocation(program, "uNoiseTexture")
                musclesTextureHandle = glGetUniformLocation(program, "uMusclesTexture")
                resolutionHandle = glGetUniformLocation(program, "uResolution")
                musclesOpacityHandle = glGetUniformLocation(program, "uMusclesOpacity")

                compositeProgram = createAndLinkProgram(musclesSources.compositeShaderSources)
                noiseTexture = createTextureObject(assetHelper.loadBitmap(BodyMusclesEffect.ASSET_CATEGORY, muscles.enhancerNoiseTexturePath))
                val baseSize = viewports.baseSize
                // Dual-output framebuffer at base size; the other three targets match it in size.
                effectFBO = createDualOutputFBO(baseSize)
                mainFBO = createFrameBufferObject(baseSize.width, baseSize.height, GL_LINEAR)
                faceMaskFBO = createFrameBufferWithDepthObject(baseSize.width, baseSize.height, GL_NEAREST)
                resultMaskFBO = createFrameBufferObject(baseSize.width, baseSize.height, GL_NEAREST)
                faceMaskImage = assetHelper.loadBitmap(BodyMusclesEffect.ASSET_CATEGORY, "body/FaceMask.png")
                musclesOpacity = muscles.musclesOpacity

                // CPU buffer of width * height * 4 bytes, one RGBA8 pixel per four bytes. For a
                // 2048x1536 base that is 12,582,912 bytes. rewind leaves the position at 0.
                buffer = ByteBuffer.allocate(baseSize.height * baseSize.width * 4)
                    .also { it.rewind() }

                regularMaskManager = RegularMaskManager(baseSize, imageSize)

                // A face mask manager is only built when a face mesh was detected. Otherwise
                // faceMaskManager keeps whatever the effect already holds.
                detectedData.faceContoursAndMeshData?.let {
                    faceMaskManager = RenderingModule.providesFaceMeshManager(
                        it.meshData,
                        baseSize.width,
                        baseSize.height,
                        original.getSize(),
                        faceMeshModelProvider,
                    )
                }
            }
        }

        // push up
        val up = configs.filterIsInstance<BodyRenderConfig.PushUp>().firstOrNull()
        // Only the first PushUp config counts. The setup repeats the muscles one with
        // pushUpSources and its own assets.
        if (up != null) {
            with(pushUpEffect) {
                init(up)
                program = createAndLinkProgram(pushUpSources.effectSources)
                attrVertices = glGetAttribLocation(program, "aPosition")
                attrTextureVertices = glGetAttribLocation(program, "aTexCoord")
                scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
                originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
                skinMaskHandle = glGetUniformLocation(program, "uSkinMask")
                noiseTextureHandle = glGetUniformLocation(program, "uNoiseTexture")
                // The handles use the uniform names uMusclesTexture and uMusclesOpacity, so
                // pushUpSources.effectSources must declare uniforms with those names.
                pushUpTextureHandle = glGetUniformLocation(program, "uMusclesTexture")
                resolutionHandle = glGetUniformLocation(program, "uResolution")
                pushUpOpacityHandle = glGetUniformLocation(program, "uMusclesOpacity")

                compositeProgram = createAndLinkProgram(pushUpSources.compositeShaderSources)
                noiseTexture = createTextureObject(assetHelper.loadBitmap(BodyPushUpEffect.ASSET_CATEGORY, up.enhancerNoiseTexturePath))
                val baseSize = viewports.baseSize
                effectFBO = createDualOutputFBO(baseSize)
                mainFBO = createFrameBufferObject(baseSize.width, baseSize.height, GL_LINEAR)
                faceMaskFBO = createFrameBufferWithDepthObject(baseSize.width, baseSize.height, GL_NEAREST)
                resultMaskFBO = createFrameBufferObject(baseSize.width, baseSize.height, GL_NEAREST)
                faceMaskImage = assetHelper.loadBitmap(BodyPushUpEffect.ASSET_CATEGORY, "body/FaceMask.png")
                pushUpOpacity = up.pushUpOpacity

                buffer = ByteBuffer.allocate(baseSize.height * baseSize.width * 4)
                    .also { it.rewind() }

                regularMaskManager = RegularMaskManager(baseSize, imageSize)

                detectedData.faceContoursAndMeshData?.let {
                    faceMaskManager = RenderingModule.providesFaceMeshManager(
                        it.meshData,
                        baseSize.width,
                        baseSize.height,
                        original.getSize(),
                        faceMeshModelProvider,
                    )
                }
            }
        }

        // init masks
        detectedData.apply {
            // Nothing is created without a skinMask, leaving all three handles at -1. Three
            // separate textures are made so the muscles and push-up masks can each be deleted and
            // replaced by a restore without touching the skin mask. The push-up mask falls back to
            // the skin mask when no pushUpMask was detected.
            skinMask?.let {
                skinMaskTexture = createTextureObject(it)
                musclesMaskTexture = createTextureObject(it)
                pushUpMaskTexture = pushUpMask?.let { mask -> createTextureObject(mask) } ?: createTextureObject(it)
            }
        }
    }

    /**
     * Three outcomes. With drawOriginal set, it shows the original. With a pending
     * loadingListener, it bakes offset maps into storage, fires onLoaded and shows the original.
     * Otherwise it runs the effect chain: muscles, push-up, even skin, tan, then the warp, with
     * each stage's output texture feeding the next, and shows the result.
     */
    override fun draw() {
        if (drawOriginal) {
            drawMain(originalTexture)
            return
        }

        // The baking path runs once. Offset maps depend only on detectedData and configs, while
        // intensities are applied later through mights, so they do not need to be rebuilt on each
        // frame.
        loadingListener?.let { listener ->
            with(offsetMapManager) {
                val bodyPoints = detectedData.bodyPoints
                // Without detected body points no maps are baked, but the listener is still
                // notified below.
                if (bodyPoints != null) {
                    val faceContoursAndMeshData = detectedData.faceContoursAndMeshData
                    // The face size sets the head lenses. The face box is used when a face was
                    // found. Otherwise it is estimated as the body centre width by 1.35 times that
                    // width; for example, width 0.2 gives 0.2 x 0.27.
                    val faceSize = if (faceContoursAndMeshData != null) {
                        val faceBoundingBox = faceContoursAndMeshData.contoursData.faceData.faceRelativeBoundingBox
                        SizeF(faceBoundingBox.width(), faceBoundingBox.height())
                    } else {
                        SizeF(bodyPoints.bodyCenterWidth, 1.35f * bodyPoints.bodyCenterWidth)
                    }
                    // A 1x1 ARGB_8888 bitmap starts fully transparent, so this texture samples as
                    // zeros everywhere. It serves as the empty offset map that every chain starts
                    // from. Alpha 0 means untouched, and b = 0 lets the lens shaders write.
                    val plainColorTexture = createTextureObject(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
                    // Every config is visited, including colour ones, and each geometric branch
                    // writes its finished map into its storage framebuffer. Within a branch, each
                    // pass reads one texture and writes a different framebuffer. A texture
                    // attached to the framebuffer being drawn into must not be sampled, so
                    // temporary framebuffers carry the intermediate results.
                    this@BodyEffectDrawer.configs.forEach { config ->

                        val storageType = config.type
                        // The true flag selects the tool's primary (plus) storage map. Hips and
                        // Chest also fetch the false (minus) map.
                        val storageFbo = storage[storageType, true]

                        // One lens at the waist point, sized by the body centre dimensions times
                        // the config factors, rotated by the body angle, with the same might on
                        // both axes. It is written straight into storage.
                        if (config is BodyRenderConfig.Waist) {
                            bodyPoints[BodyExtraPointType.WAIST]?.let { point ->
                                val waistPoint = point.toNormalPoint()
                                increase(storageFbo.frameBuffer, plainColorTexture, waistPoint, bodyPoints.bodyCenterWidth * config.lensWidthFactor to bodyPoints.bodyCenterHeight * config.lensHeightFactor, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)
                            }
                        }

                        // Two concentric lenses at the belly point. The first writes a temporary
                        // map from the empty texture. The second reads that map and writes
                        // storage, so both lenses add up.
                        if (config is BodyRenderConfig.Belly) {
                            bodyPoints[BodyExtraPointType.BELLY]?.let { point ->
                                val bellyPoint = point.toNormalPoint()
                                val dynamicIncreaseMapFBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)

                                val increase1Width = config.lens1WidthFactor * bodyPoints.bodyCenterWidth
                                val increase1Height = config.lens1HeightFactor * bodyPoints.bodyCenterHeight

                                val increase2Width = config.lens2WidthFactor * bodyPoints.bodyCenterWidth
                                val increase2Height = bodyPoints.bodyCenterHeight * config.lens2HeightFactor

                                increase(dynamicIncreaseMapFBO.frameBuffer, plainColorTexture, bellyPoint, increase1Width to increase1Height, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)
                                increase(storageFbo.frameBuffer, dynamicIncreaseMapFBO.texture, bellyPoint, increase2Width to increase2Height, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)

                                // The temporary map is deleted as soon as storage holds the
                                // combined result.
                                deleteFrameBufferObject(dynamicIncreaseMapFBO, false)
                            }
                        }

                        // The left calf lens goes into a temporary map and the right one adds to
                        // it in storage. Each uses its own segment's size and angle. If either
                        // point is missing, the storage map is not written at all.
                        if (config is BodyRenderConfig.Calves) {
                            bodyPoints[BodyExtraPointType.CALF_LEFT]?.let { leftPoint ->
                                val calfLeftPoint = leftPoint.toNormalPoint()
                                bodyPoints[BodyExtraPointType.CALF_RIGHT]?.let { rightPoint ->
                                    val calfRightPoint = rightPoint.toNormalPoint()
                                    val dynamicIncreaseMapFBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)

                                    increase(dynamicIncreaseMapFBO.frameBuffer, plainColorTexture, calfLeftPoint, bodyPoints.calfLeft.width to bodyPoints.calfLeft.height, bodyPoints.calfLeft.angleRadians, config.mightFactor, config.mightFactor)
                                    increase(storageFbo.frameBuffer, dynamicIncreaseMapFBO.texture, calfRightPoint, bodyPoints.calfRight.width to bodyPoints.calfRight.height, bodyPoints.calfRight.angleRadians, config.mightFactor, config.mightFactor)

                                    deleteFrameBufferObject(dynamicIncreaseMapFBO, false)
                                }
                            }
                        }

                        // Same two-step chain as the calves, using the ankle centre points and the
                        // ankle segment sizes and angles.
                        if (config is BodyRenderConfig.Ankles) {
                            bodyPoints[BodyExtraPointType.ANKLE_LEFT_CENTER]?.let { leftPoint ->
                                val ankleLeftPoint = leftPoint.toNormalPoint()
                                bodyPoints[BodyExtraPointType.ANKLE_RIGHT_CENTER]?.let { rightPoint ->
                                    val ankleRightPoint = rightPoint.toNormalPoint()
                                    val dynamicIncreaseMapFBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)

                                    increase(dynamicIncreaseMapFBO.frameBuffer, plainColorTexture, ankleLeftPoint, bodyPoints.ankleLeft.width to bodyPoints.ankleLeft.height, bodyPoints.ankleLeft.angleRadians, config.mightFactor, config.mightFactor)
                                    increase(storageFbo.frameBuffer, dynamicIncreaseMapFBO.texture, ankleRightPoint, bodyPoints.ankleRight.width to bodyPoints.ankleRight.height, bodyPoints.ankleRight.angleRadians, config.mightFactor, config.mightFactor)

                                    deleteFrameBufferObject(dynamicIncreaseMapFBO, false)
                                }
                            }
                        }

                        // Both temporary maps are created before the head point is checked and
                        // deleted afterwards in either case.
                        if (config is BodyRenderConfig.Head) {
                            val headMainOffsetFBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                            val headOtherHumansFBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)

                            bodyPoints[BodyExtraPointType.HEAD]?.let { point ->
                                val headPoint = point.toNormalPoint()
                                // Without an otherHumans mask, a transparent 1x1 bitmap stands in.
                                // Its RGB mean of 0 keeps the full mask factor in excludeMask, so
                                // nothing is excluded beyond that shader's halving.
                                val otherHumansTexture = createTextureObject(detectedData.otherHumans ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

                                val increase1Width = faceSize.width * config.lens1WidthFactor
                                val increase1Height = faceSize.height * config.lens1HeightFactor

                                // Both second-lens dimensions are the face size times config
                                // factors, and the first lens likewise.
                                val increase2Width = faceSize.width * config.lens2HeightFactor
                                val increase2Height = faceSize.height * config.lens2HeightFactor

                                // The first lens follows the head angle and the second the body
                                // angle. excludeMask then scales offsets down where the
                                // other-humans mask is bright before writing storage.
                                increase(headMainOffsetFBO.frameBuffer, plainColorTexture, headPoint, increase1Width to increase1Height, bodyPoints.headAngleRadians, config.mightFactor, config.mightFactor)
                                increase(headOtherHumansFBO.frameBuffer, headMainOffsetFBO.texture, headPoint, increase2Width to increase2Height, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)
                                excludeMask(storageFbo.frameBuffer, headOtherHumansFBO.texture, otherHumansTexture)

                                deleteTextureObject(otherHumansTexture)
                            }
                            deleteFrameBufferObject(headOtherHumansFBO, false)
                            deleteFrameBufferObject(headMainOffsetFBO, false)
                        }

                        // Neck baking has three outcomes after the first lens: a face mesh, a face
                        // bounding box mask, or neither. Other people are excluded first when that
                        // mask exists.
                        if (config is BodyRenderConfig.Neck) {
                            bodyPoints[BodyExtraPointType.NECK]?.let { point ->
                                val neckPoint = point.toNormalPoint()
                                val offsetMapSize = viewports.offsetMapSize
                                val dynamicIncreaseMapFBO = createFrameBufferObjectRGBA32F(offsetMapSize)

                                val increase1Width = bodyPoints.neckSize.width * config.lens1WidthFactor
                                val increase1Height = bodyPoints.neckSize.height * config.lens1HeightFactor

                                val increase2Width = bodyPoints.neckSize.width * config.lens2WidthFactor
                                val increase2Height = bodyPoints.neckSize.height * config.lens2HeightFactor

                                increase(dynamicIncreaseMapFBO.frameBuffer, plainColorTexture, neckPoint, increase1Width to increase1Height, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)

                                val meshData = detectedData.faceContoursAndMeshData?.meshData
                                val faceBoundingBoxMask = detectedData.faceBoundingBoxMask
                                detectedData.otherHumans?.let { otherHumans ->
                                    val otherHumansTexture = createTextureObject(otherHumans)
                                    val offsetMapFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
                                    // The map is copied out first because excludeMask writes back
                                    // into dynamicIncreaseMapFBO, and that framebuffer's texture
                                    // must not also be sampled as the input.
                                    drawMain(offsetMapFBO.frameBuffer, dynamicIncreaseMapFBO.texture)
                                    excludeMask(dynamicIncreaseMapFBO.frameBuffer, offsetMapFBO.texture, otherHumansTexture)
                                    deleteTextureObject(otherHumansTexture)
                                    deleteFrameBufferObject(offsetMapFBO, false)
                                }
                                // With a face mesh, the erased face mask is rendered at offset map
                                // size so the second lens can be suppressed over the face.
                                if (meshData != null) {
                                    val faceMaskFBO = createFrameBufferWithDepthObject(offsetMapSize.width, offsetMapSize.height, GL_LINEAR)
                                    val faceMeshManager = RenderingModule.providesFaceMeshManager(
                                        meshData,
                                        getLocalViewportWidth(),
                                        getLocalViewportHeight(),
                                        viewports.offsetMapSize,
                                        faceMeshModelProvider,
                                    )
                                    // The viewport is set to the manager's local size for the mask
                                    // draw, then back to the base size used elsewhere in this
                                    // block. The one-off face mesh manager is released at once.
                                    glViewport(0, 0, getLocalViewportWidth(), getLocalViewportHeight())
                                    faceMeshManager.drawMask(faceMaskFBO, erasedFaceMaskImage, faceMeshManager.initialFaceMeshModelType)
                                    faceMeshManager.release()
                                    glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())
                                    val withoutMaskFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
                                    increase(withoutMaskFBO.frameBuffer, dynamicIncreaseMapFBO.texture, neckPoint, increase2Width to increase2Height, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)
                                    excludeMask(storageFbo.frameBuffer, withoutMaskFBO.texture, faceMaskFBO.texture)
                                    deleteFrameBufferObject(faceMaskFBO, false)
                                    deleteFrameBufferObject(withoutMaskFBO, false)
                                } else if (faceBoundingBoxMask != null) {
                                    val faceBoundingBoxMaskTexture = createTextureObject(faceBoundingBoxMask)
                                    val withoutMaskFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
                                    increase(withoutMaskFBO.frameBuffer, dynamicIncreaseMapFBO.texture, neckPoint, increase2Width to increase2Height, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)
                                    excludeMask(storageFbo.frameBuffer, withoutMaskFBO.texture, faceBoundingBoxMaskTexture)
                                    deleteTextureObject(faceBoundingBoxMaskTexture)
                                    deleteFrameBufferObject(withoutMaskFBO, false)
                                } else {
                                    increase(storageFbo.frameBuffer, dynamicIncreaseMapFBO.texture, neckPoint, increase2Width to increase2Height, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)
                                }

                                deleteFrameBufferObject(dynamicIncreaseMapFBO, false)
                            }
                        }

                        // Hips produce two maps. Top, centre and bottom lenses, plus the first
                        // extra pair, form the plus map. The minus map adds the second extra pair
                        // on top of all of those. Each missing point is skipped without breaking
                        // the chain.
                        if (config is BodyRenderConfig.Hips) {
                            val hipsPlusFBO = storage[storageType, true].frameBuffer
                            val hipsMinusFBO = storage[storageType, false].frameBuffer

                            val hipTopLeft = bodyPoints[BodyExtraPointType.HIP_LEFT_TOP]?.toNormalPoint()
                            val hipTopRight = bodyPoints[BodyExtraPointType.HIP_RIGHT_TOP]?.toNormalPoint()

                            val hipExtra1Left = bodyPoints[BodyExtraPointType.HIP_LEFT_EXTRA_1]?.toNormalPoint()
                            val hipExtra1Right = bodyPoints[BodyExtraPointType.HIP_RIGHT_EXTRA_1]?.toNormalPoint()

                            val hipExtra2Left = bodyPoints[BodyExtraPointType.HIP_LEFT_EXTRA_2]?.toNormalPoint()
                            val hipExtra2Right = bodyPoints[BodyExtraPointType.HIP_RIGHT_EXTRA_2]?.toNormalPoint()

                            val hipCenterLeft = bodyPoints[BodyExtraPointType.HIP_LEFT_CENTER]?.toNormalPoint()
                            val hipCenterRight = bodyPoints[BodyExtraPointType.HIP_RIGHT_CENTER]?.toNormalPoint()

                            val hipBottomLeft = bodyPoints[BodyExtraPointType.HIP_LEFT_BOTTOM]?.toNormalPoint()
                            val hipBottomRight = bodyPoints[BodyExtraPointType.HIP_RIGHT_BOTTOM]?.toNormalPoint()

                            val offsetMapSize = viewports.offsetMapSize
                            val bufferOffsetFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
                            val hipsOffsetFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
                            val hipsTopOffsetFBO = createFrameBufferObjectRGBA32F(offsetMapSize)

                            val topLensSize = bodyPoints.bodyCenterWidth * config.topLensSizeFactor
                            val extra1LensSize = bodyPoints.bodyCenterWidth * config.extra1LensSizeFactor
                            val extra2LensSize = bodyPoints.bodyCenterWidth * config.extra2LensSizeFactor
                            val centerLensSize = bodyPoints.bodyCenterWidth * config.centerLensSizeFactor
                            val bottomLensSize = bodyPoints.bodyCenterWidth * config.bottomLensSizeFactor

                            // Ping-pong state. hipsOffsetMap is the next target and lastMap the
                            // newest result. Start: target buffer, input plain. After one lens:
                            // input buffer texture, target hipsOffsetFBO. After two: input
                            // hipsOffsetFBO texture, target buffer. Swapping only after a write
                            // keeps lastMap on the newest result, even when points are skipped.
                            var hipsOffsetMap = bufferOffsetFBO
                            var lastMap = plainColorTexture
                            // ping-pong between the two buffers, keeping the last written texture as input
                            val swapHipMaps = {
                                lastMap = hipsOffsetMap.texture
                                hipsOffsetMap = if (hipsOffsetMap == bufferOffsetFBO) hipsOffsetFBO else bufferOffsetFBO
                            }

                            if (hipTopLeft != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipTopLeft, topLensSize to topLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor, config.commonMightFactor)
                                swapHipMaps()
                            }
                            if (hipTopRight != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipTopRight, topLensSize to topLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor, config.commonMightFactor)
                                swapHipMaps()
                            }
                            if (hipCenterLeft != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipCenterLeft, centerLensSize to centerLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor, config.commonMightFactor)
                                swapHipMaps()
                            }
                            if (hipCenterRight != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipCenterRight, centerLensSize to centerLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor, config.commonMightFactor)
                                swapHipMaps()
                            }
                            if (hipBottomLeft != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipBottomLeft, bottomLensSize to bottomLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor, config.commonMightFactor)
                                swapHipMaps()
                            }
                            if (hipBottomRight != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipBottomRight, bottomLensSize to bottomLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor, config.commonMightFactor)
                                swapHipMaps()
                            }

                            drawMain(hipsTopOffsetFBO.frameBuffer, lastMap)

                            if (hipExtra1Left != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipExtra1Left, extra1LensSize to extra1LensSize, bodyPoints.bodyAngleRadians, config.extraMightFactor, config.extraMightFactor)
                                swapHipMaps()
                            }
                            if (hipExtra1Right != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipExtra1Right, extra1LensSize to extra1LensSize, bodyPoints.bodyAngleRadians, config.extraMightFactor)
                                swapHipMaps()
                            }

                            // The plus storage receives the chain as it stands after the first
                            // extra pair.
                            drawMain(hipsPlusFBO, lastMap)

                            if (hipExtra2Left != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipExtra2Left, extra2LensSize to extra2LensSize, bodyPoints.bodyAngleRadians, config.extraMightFactor)
                                swapHipMaps()
                            }
                            if (hipExtra2Right != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipExtra2Right, extra2LensSize to extra2LensSize, bodyPoints.bodyAngleRadians, config.extraMightFactor)
                                swapHipMaps()
                            }

                            // The minus storage receives the full chain, so it includes every lens
                            // in the plus map as well.
                            drawMain(hipsMinusFBO, lastMap)

                            deleteFrameBufferObject(bufferOffsetFBO)
                            deleteFrameBufferObject(hipsOffsetFBO)
                            deleteFrameBufferObject(hipsTopOffsetFBO)
                        }

                        // Glutes reuse the hip top points twice. The first pass uses the top lens
                        // size with the common might. The second, at the same points, uses the
                        // extra1 size with the extra might. The result goes into the single plus
                        // map.
                        if (config is BodyRenderConfig.Glutes) {
                            val glutesPlusFBO = storage[storageType, true].frameBuffer

                            val hipTopLeft = bodyPoints[BodyExtraPointType.HIP_LEFT_TOP]?.toNormalPoint()
                            val hipTopRight = bodyPoints[BodyExtraPointType.HIP_RIGHT_TOP]?.toNormalPoint()

                            val offsetMapSize = viewports.offsetMapSize
                            val bufferOffsetFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
                            val glutesOffsetFBO = createFrameBufferObjectRGBA32F(offsetMapSize)
                            val glutesTopOffsetFBO = createFrameBufferObjectRGBA32F(offsetMapSize)

                            val topLensSize = bodyPoints.bodyCenterWidth * config.topLensSizeFactor
                            val extra1LensSize = bodyPoints.bodyCenterWidth * config.extra1LensSizeFactor

                            var hipsOffsetMap = bufferOffsetFBO
                            var lastMap = plainColorTexture
                            // ping-pong between the two buffers, keeping the last written texture as input
                            val swapHipMaps = {
                                lastMap = hipsOffsetMap.texture
                                hipsOffsetMap = if (hipsOffsetMap == bufferOffsetFBO) glutesOffsetFBO else bufferOffsetFBO
                            }

                            if (hipTopLeft != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipTopLeft, topLensSize to topLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor)
                                swapHipMaps()
                            }
                            if (hipTopRight != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipTopRight, topLensSize to topLensSize, bodyPoints.bodyAngleRadians, config.commonMightFactor)
                                swapHipMaps()
                            }

                            drawMain(glutesTopOffsetFBO.frameBuffer, lastMap)

                            if (hipTopLeft != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipTopLeft, extra1LensSize to extra1LensSize, bodyPoints.bodyAngleRadians, config.extraMightFactor)
                                swapHipMaps()
                            }
                            if (hipTopRight != null) {
                                increase(hipsOffsetMap.frameBuffer, lastMap, hipTopRight, extra1LensSize to extra1LensSize, bodyPoints.bodyAngleRadians, config.extraMightFactor)
                                swapHipMaps()
                            }

                            // If neither hip top point exists, this copies the empty texture,
                            // leaving storage as an untouched zero map.
                            drawMain(glutesPlusFBO, lastMap)

                            deleteFrameBufferObject(bufferOffsetFBO)
                            deleteFrameBufferObject(glutesOffsetFBO)
                            deleteFrameBufferObject(glutesTopOffsetFBO)
                        }

                        // The chest needs all six points; if any is missing, neither storage map
                        // is written. The plus and minus maps are built from separate chains that
                        // both start at the empty texture, so the minus map does not contain the
                        // plus lenses.
                        if (config is BodyRenderConfig.Chest) {
                            val chestPlusFBO = storage[storageType, true].frameBuffer
                            val chestMinusFBO = storage[storageType, false].frameBuffer

                            val increaseCenter = bodyPoints[BodyExtraPointType.CHEST_INCREASE_CENTER]?.toNormalPoint()
                            val increaseLeft = bodyPoints[BodyExtraPointType.CHEST_INCREASE_LEFT]?.toNormalPoint()
                            val increaseRight = bodyPoints[BodyExtraPointType.CHEST_INCREASE_RIGHT]?.toNormalPoint()

                            val decreaseLeft = bodyPoints[BodyExtraPointType.CHEST_DECREASE_LEFT]?.toNormalPoint()
                            val decreaseRight = bodyPoints[BodyExtraPointType.CHEST_DECREASE_RIGHT]?.toNormalPoint()
                            val torsoTop = bodyPoints[BodyExtraPointType.TORSO_CENTER_TOP]?.toNormalPoint()

                            if (increaseCenter != null && increaseLeft != null && increaseRight != null && decreaseLeft != null && decreaseRight != null && torsoTop != null) {
                                val increaseCenterWidth = bodyPoints.bodyCenterWidth * config.increaseCenterLensWidthFactor
                                val increaseCenterHeight = bodyPoints.bodyCenterHeight * config.increaseCenterLensHeightFactor
                                val increaseWidth = bodyPoints.bodyCenterWidth * config.increaseSideLensWidthFactor
                                val increaseHeight = bodyPoints.bodyCenterHeight * config.increaseSideLensHeightFactor

                                // decreaseAngleOne and decreaseAngleTwo are used below as the
                                // ellipse radii pair of the two reshape lenses, at 0.5 and 1 times
                                // the directional factor times the body centre width.
                                val decreaseAngleOneFactor = 0.5f * config.decreaseDirectionalFactor
                                val decreaseAngleTwoFactor = 1f * config.decreaseDirectionalFactor
                                val decreaseAngleOne = bodyPoints.bodyCenterWidth * decreaseAngleOneFactor
                                val decreaseAngleTwo = bodyPoints.bodyCenterWidth * decreaseAngleTwoFactor

                                val decreaseWidth = bodyPoints.bodyCenterWidth * config.decreaseSideLensWidthFactor
                                val decreaseHeight = bodyPoints.bodyCenterHeight * config.decreaseSideLensHeightFactor

                                val offsetMapSize = viewports.offsetMapSize
                                val increaseIntermediate1Left = createFrameBufferObjectRGBA32F(offsetMapSize)
                                val increaseIntermediate1Right = createFrameBufferObjectRGBA32F(offsetMapSize)
                                // Plus chain: the centre lens, then the left and right side
                                // lenses, each reading the previous output, ending in the plus
                                // storage map.
                                increase(increaseIntermediate1Left.frameBuffer, plainColorTexture, increaseCenter, increaseCenterWidth to increaseCenterHeight, bodyPoints.bodyAngleRadians, config.mightFactor)
                                increase(increaseIntermediate1Right.frameBuffer, increaseIntermediate1Left.texture, increaseLeft, increaseWidth to increaseHeight, bodyPoints.bodyAngleRadians, config.mightFactor)
                                increase(chestPlusFBO, increaseIntermediate1Right.texture, increaseRight, increaseWidth to increaseHeight, bodyPoints.bodyAngleRadians, config.mightFactor)
                                deleteFrameBufferObject(increaseIntermediate1Left)
                                deleteFrameBufferObject(increaseIntermediate1Right)

                                val increaseIntermediate2Left = createFrameBufferObjectRGBA32F(offsetMapSize)
                                val increaseIntermediate2Right = createFrameBufferObjectRGBA32F(offsetMapSize)
                                val decreaseIntermediate = createFrameBufferObjectRGBA32F(offsetMapSize)

                                // Each decrease point is pushed along its offset from the torso
                                // top. The ellipse is rotated by atan(dx / dy), with 0 used when
                                // dy is zero to avoid dividing by zero. For example, point (0.4,
                                // 0.5) and top (0.5, 0.3) give dx = -0.1 and dy = 0.2, so the
                                // angle is atan(-0.5), about -0.464 rad.
                                val decreaseLeftX = decreaseLeft.x - torsoTop.x
                                val decreaseLeftY = decreaseLeft.y - torsoTop.y
                                val decreaseAngleLeftRadians = if (decreaseLeftY == 0f) 0f else atan(decreaseLeftX / decreaseLeftY)
                                reshape(increaseIntermediate2Left.frameBuffer, plainColorTexture, decreaseLeft, Vector(decreaseLeftX, decreaseLeftY), decreaseAngleOne to decreaseAngleTwo, decreaseAngleLeftRadians, config.decreaseDirectionalMightFactor)

                                val decreaseRightX = decreaseRight.x - torsoTop.x
                                val decreaseRightY = decreaseRight.y - torsoTop.y
                                val decreaseAngleRightRadians = if (decreaseRightY == 0f) 0f else atan(decreaseRightX / decreaseRightY)
                                reshape(increaseIntermediate2Right.frameBuffer, increaseIntermediate2Left.texture, decreaseRight, Vector(decreaseRightX, decreaseRightY), decreaseAngleOne to decreaseAngleTwo, decreaseAngleRightRadians, config.decreaseDirectionalMightFactor)

                                // After both directional pushes, ordinary lenses at the two
                                // decrease points complete the chain into the minus storage map.
                                increase(decreaseIntermediate.frameBuffer, increaseIntermediate2Right.texture, decreaseLeft, decreaseWidth to decreaseHeight, bodyPoints.bodyAngleRadians, config.mightFactor)
                                increase(chestMinusFBO, decreaseIntermediate.texture, decreaseRight, decreaseWidth to decreaseHeight, bodyPoints.bodyAngleRadians, config.mightFactor)

                                deleteFrameBufferObject(increaseIntermediate2Left)
                                deleteFrameBufferObject(increaseIntermediate2Right)
                                deleteFrameBufferObject(decreaseIntermediate)
                            }
                        }

                        // Up to four lenses on the shoulder and forearm centres. Each uses its
                        // segment's own size and angle, with separate width and height mights. A
                        // missing point passes the previous texture on unchanged, so with no
                        // points the copy below writes an all-zero map.
                        if (config is BodyRenderConfig.Arms) {
                            val armsMap = storageFbo.frameBuffer

                            val shoulderLeft = bodyPoints[BodyExtraPointType.SHOULDER_LEFT_CENTER]?.toNormalPoint()
                            val shoulderRight = bodyPoints[BodyExtraPointType.SHOULDER_RIGHT_CENTER]?.toNormalPoint()

                            val forearmLeft = bodyPoints[BodyExtraPointType.FOREARM_LEFT_CENTER]?.toNormalPoint()
                            val forearmRight = bodyPoints[BodyExtraPointType.FOREARM_RIGHT_CENTER]?.toNormalPoint()

                            val increaseMap1FBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                            val increaseMap2FBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                            val increaseMap3FBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                            val increaseMap4FBO = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)

                            val map1Texture =
                                if (shoulderLeft != null) {
                                    increase(increaseMap1FBO.frameBuffer, plainColorTexture, shoulderLeft, bodyPoints.shoulderLeft.width to bodyPoints.shoulderLeft.height, bodyPoints.shoulderLeft.angleRadians, config.widthMightFactor, config.heightMightFactor)
                                    increaseMap1FBO.texture
                                } else {
                                    plainColorTexture
                                }
                            val map2Texture =
                                if (shoulderRight != null) {
                                    increase(increaseMap2FBO.frameBuffer, map1Texture, shoulderRight, bodyPoints.shoulderRight.width to bodyPoints.shoulderRight.height, bodyPoints.shoulderRight.angleRadians, config.widthMightFactor, config.heightMightFactor)
                                    increaseMap2FBO.texture
                                } else {
                                    map1Texture
                                }
                            val map3Texture =
                                if (forearmLeft != null) {
                                    increase(increaseMap3FBO.frameBuffer, map2Texture, forearmLeft, bodyPoints.forearmLeft.width to bodyPoints.forearmLeft.height, bodyPoints.forearmLeft.angleRadians, config.widthMightFactor, config.heightMightFactor)
                                    increaseMap3FBO.texture
                                } else {
                                    map2Texture
                                }
                            val map4Texture =
                                if (forearmRight != null) {
                                    increase(increaseMap4FBO.frameBuffer, map3Texture, forearmRight, bodyPoints.forearmRight.width to bodyPoints.forearmRight.height, bodyPoints.forearmRight.angleRadians, config.widthMightFactor, config.heightMightFactor)
                                    increaseMap4FBO.texture
                                } else {
                                    map3Texture
                                }
                            // The chain's final texture is copied into storage, because it may
                            // still be one of the temporary maps deleted next.
                            drawMain(armsMap, map4Texture)

                            deleteFrameBufferObject(increaseMap1FBO)
                            deleteFrameBufferObject(increaseMap2FBO)
                            deleteFrameBufferObject(increaseMap3FBO)
                            deleteFrameBufferObject(increaseMap4FBO)
                        }

                        // Both shoulder points are required. The left point is pushed along (cos *
                        // widthPadding, sin * heightPadding) and the right along the negated
                        // vector, so the two lenses push in opposite directions. Both lenses are
                        // circles with the same radius.
                        if (config is BodyRenderConfig.Shoulders) {
                            val shouldersMap = storageFbo.frameBuffer
                            bodyPoints[BodyExtraPointType.SHOULDER_LEFT]?.let { leftPoint ->
                                val shoulderLeft = leftPoint.toNormalPoint()
                                bodyPoints[BodyExtraPointType.SHOULDER_RIGHT]?.let { rightPoint ->
                                    val shoulderRight = rightPoint.toNormalPoint()
                                    val increaseLeft = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                                    val lensRadius = bodyPoints.bodyCenterWidth * config.lensRadiusFactor
                                    val widthPaddingValue = bodyPoints.bodyCenterWidth * config.widthPaddingFactor
                                    val heightPaddingValue = bodyPoints.bodyCenterWidth * config.heightPaddingFactor
                                    // The left push rotates by the body angle, while the right
                                    // push below rotates by the right shoulder segment's angle.
                                    reshape(
                                        increaseLeft.frameBuffer,
                                        plainColorTexture,
                                        shoulderLeft,
                                        Vector(bodyPoints.cosBodyAngle * widthPaddingValue, bodyPoints.sinBodyAngle * heightPaddingValue),
                                        lensRadius to lensRadius,
                                        bodyPoints.bodyAngleRadians,
                                        config.mightFactor
                                    )
                                    reshape(
                                        shouldersMap,
                                        increaseLeft.texture,
                                        shoulderRight,
                                        Vector(bodyPoints.cosBodyAngle * -widthPaddingValue, bodyPoints.sinBodyAngle * -heightPaddingValue),
                                        lensRadius to lensRadius,
                                        bodyPoints.shoulderRight.angleRadians,
                                        config.mightFactor
                                    )
                                    deleteFrameBufferObject(increaseLeft)
                                }
                            }
                        }

                        // Slim collects up to ten points per side. Left points carry positive
                        // padding and right points negated padding, so the two sides push in
                        // opposite directions. The lens radius and paddings all scale with the
                        // body centre height.
                        if (config is BodyRenderConfig.Slim) {
                            val slimPlusFBO = storageFbo.frameBuffer

                            val pointDataList = ArrayList<BodyOffsetMapManager.PointData>()
                            val lensRadius = bodyPoints.bodyCenterHeight * config.lensRadiusFactor
                            val width = config.widthPaddingFactor * bodyPoints.bodyCenterHeight
                            val height = bodyPoints.bodyCenterHeight * config.heightPaddingFactor
                            // The might is scaled by the ratio of the image's shorter side to the
                            // model's shorter side. An image whose shorter side is twice the
                            // model's doubles the push.
                            val mightFactor = config.mightFactor * min(imageSize.width, imageSize.height) /
                                min(BodyOffsetMapManager.MODEL_SIZE.width, BodyOffsetMapManager.MODEL_SIZE.height)
                            listOf(
                                BodyExtraPointType.SLIM_POINT_0_LEFT,
                                BodyExtraPointType.SLIM_POINT_1_LEFT,
                                BodyExtraPointType.SLIM_POINT_2_LEFT,
                                BodyExtraPointType.SLIM_POINT_3_LEFT,
                                BodyExtraPointType.SLIM_POINT_4_LEFT,
                                BodyExtraPointType.SLIM_POINT_5_LEFT,
                                BodyExtraPointType.SLIM_POINT_6_LEFT,
                                BodyExtraPointType.SLIM_POINT_7_LEFT,
                                BodyExtraPointType.SLIM_POINT_8_LEFT,
                                BodyExtraPointType.SLIM_POINT_9_LEFT,
                            ).forEach { type ->
                                bodyPoints[type]?.let { point ->
                                    val normalPoint = point.toNormalPoint()
                                    pointDataList += BodyOffsetMapManager.PointData(normalPoint, width, height)
                                }
                            }
                            listOf(
                                BodyExtraPointType.SLIM_POINT_0_RIGHT,
                                BodyExtraPointType.SLIM_POINT_1_RIGHT,
                                BodyExtraPointType.SLIM_POINT_2_RIGHT,
                                BodyExtraPointType.SLIM_POINT_3_RIGHT,
                                BodyExtraPointType.SLIM_POINT_4_RIGHT,
                                BodyExtraPointType.SLIM_POINT_5_RIGHT,
                                BodyExtraPointType.SLIM_POINT_6_RIGHT,
                                BodyExtraPointType.SLIM_POINT_7_RIGHT,
                                BodyExtraPointType.SLIM_POINT_8_RIGHT,
                                BodyExtraPointType.SLIM_POINT_9_RIGHT,
                            ).forEach { type ->
                                bodyPoints[type]?.let { point ->
                                    val normalPoint = point.toNormalPoint()
                                    pointDataList += BodyOffsetMapManager.PointData(normalPoint, -width, -height)
                                }
                            }

                            val slimFBO1 = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                            val slimFBO2 = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                            val slimFBOList = listOf(slimFBO1, slimFBO2)

                            var lastMap = plainColorTexture
                            if (pointDataList.isNotEmpty()) {
                                // Targets alternate between the two maps by i % 2. Each pass reads
                                // the previous output, so point i writes the framebuffer whose
                                // texture point i - 1 did not write. With no points, the empty
                                // texture is copied and the map stays zero.
                                pointDataList.forEachIndexed { i, data ->
                                    reshape(
                                        slimFBOList[i % 2].frameBuffer,
                                        lastMap,
                                        data.point,
                                        Vector(data.widthPadding * bodyPoints.cosBodyAngle, data.heightPadding * bodyPoints.sinBodyAngle),
                                        lensRadius to lensRadius,
                                        bodyPoints.bodyAngleRadians,
                                        mightFactor
                                    )
                                    lastMap = slimFBOList[i % 2].texture
                                }
                            }
                            drawMain(slimPlusFBO, lastMap)

                            deleteFrameBufferObject(slimFBO1)
                            deleteFrameBufferObject(slimFBO2)
                        }

                        // Up to two stretches, first at the legs top point and then at the bottom
                        // point, each reading the previous result. Every texel below a point is
                        // shifted by an amount that grows with the square of its distance from
                        // that point.
                        if (config is BodyRenderConfig.Legs) {
                            val legsFBO = storageFbo.frameBuffer

                            val legsTop = bodyPoints[BodyExtraPointType.LEGS_TOP]?.toNormalPoint()
                            val legsBottom = bodyPoints[BodyExtraPointType.LEGS_BOTTOM]?.toNormalPoint()

                            val stretchAbove = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)
                            val stretchBelow = createFrameBufferObjectRGBA32F(viewports.offsetMapSize)

                            // The stretch force is the body centre height times the might factor,
                            // so taller bodies stretch more for the same might.
                            val heightValue = bodyPoints.bodyCenterHeight * config.mightFactor
                            var plusMap = plainColorTexture
                            if (legsTop != null) {
                                stretch(stretchAbove.frameBuffer, plusMap, legsTop, heightValue)
                                plusMap = stretchAbove.texture
                            }
                            if (legsBottom != null) {
                                stretch(stretchBelow.frameBuffer, plusMap, legsBottom, heightValue)
                                plusMap = stretchBelow.texture
                            }
                            drawMain(legsFBO, plusMap)

                            deleteFrameBufferObject(stretchAbove)
                            deleteFrameBufferObject(stretchBelow)
                        }

                        // Three chest-point lenses, as in the plus half of Chest. Without a face
                        // mesh, the last lens writes storage directly. With one, it writes a
                        // temporary map, and the erased face mask is excluded on the way into
                        // storage.
                        if (config is BodyRenderConfig.Bulk) {
                            val bulkMap = storageFbo.frameBuffer
                            val bodyData = detectedData
                            val offsetMapSize = viewports.offsetMapSize

                            val increaseCenter = bodyPoints[BodyExtraPointType.CHEST_INCREASE_CENTER]?.toNormalPoint()
                            val increaseLeft = bodyPoints[BodyExtraPointType.CHEST_INCREASE_LEFT]?.toNormalPoint()
                            val increaseRight = bodyPoints[BodyExtraPointType.CHEST_INCREASE_RIGHT]?.toNormalPoint()

                            if (increaseCenter != null && increaseLeft != null && increaseRight != null) {
                                val lensWidth = config.increaseCenterLensWidthFactor * bodyPoints.bodyCenterWidth
                                val lensHeight = config.increaseCenterLensHeightFactor * bodyPoints.bodyCenterHeight
                                val increaseWidth = bodyPoints.bodyCenterWidth * config.increaseSideLensWidthFactor
                                val increaseHeight = bodyPoints.bodyCenterHeight * config.increaseSideLensHeightFactor

                                val intermediate1 = createFrameBufferObjectRGBA32F(offsetMapSize)
                                val intermediate2 = createFrameBufferObjectRGBA32F(offsetMapSize)
                                val intermediate3 = createFrameBufferObjectRGBA32F(offsetMapSize)
                                increase(intermediate1.frameBuffer, plainColorTexture, increaseCenter, lensWidth to lensHeight, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)
                                increase(intermediate2.frameBuffer, intermediate1.texture, increaseLeft, increaseWidth to increaseHeight, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)

                                // without a face the result goes straight into the storage map
                                val intermediateFrameBuffer = if (bodyData.faceContoursAndMeshData?.meshData == null) bulkMap else intermediate3.frameBuffer
                                increase(intermediateFrameBuffer, intermediate2.texture, increaseRight, increaseWidth to increaseHeight, bodyPoints.bodyAngleRadians, config.mightFactor, config.mightFactor)

                                // The face mask is drawn at offset map size on the manager's local
                                // viewport, then the viewport goes back to the base size.
                                bodyData.faceContoursAndMeshData?.let { faceData ->
                                    val meshData = faceData.meshData
                                    val faceMaskDrawFBO = createFrameBufferWithDepthObject(offsetMapSize.width, offsetMapSize.height, GL_LINEAR)
                                    val faceMeshManager = RenderingModule.providesFaceMeshManager(
                                        meshData,
                                        getLocalViewportWidth(),
                                        getLocalViewportHeight(),
                                        offsetMapSize,
                                        faceMeshModelProvider,
                                    )
                                    glViewport(0, 0, getLocalViewportWidth(), getLocalViewportHeight())
                                    faceMeshManager.drawMask(faceMaskDrawFBO, erasedFaceMaskImage, faceMeshManager.initialFaceMeshModelType)
                                    faceMeshManager.release()
                                    glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())
                                    excludeMask(bulkMap, intermediate3.texture, faceMaskDrawFBO.texture)
                                    deleteFrameBufferObject(faceMaskDrawFBO, false)
                                }

                                deleteFrameBufferObject(intermediate3, false)
                                deleteFrameBufferObject(intermediate1, false)
                                deleteFrameBufferObject(intermediate2, false)
                            }
                        }
                    }
                    // The empty texture is shared by every branch above, so it is deleted only
                    // after all configs are baked.
                    deleteTextureObject(plainColorTexture)
                }
            }

            // callback
            listener.onLoaded()
            loadingListener = null
            // The baking frame shows the unedited original; effects appear from the next draw on.
            drawMain(originalTexture)

        } ?: run {

            // The copy is taken inside the lock, so the rest of the frame reads a fixed set of
            // mights while other threads keep writing under locker.
            val localMights: LinkedHashMap<BodyToolType, Float>
            synchronized(locker) {
                localMights = LinkedHashMap()
                localMights.putAll(mights)
            }

            // Each colour stage takes the previous stage's texture and returns its own result. A
            // stage whose effect is not initialized passes its input through unchanged.
            var musclesResult = originalTexture
            if (musclesEffect.isInitialized) {
                // The muscles and push-up stages use their own mask textures, which a restoring
                // init may have replaced; even skin and tan use the skin mask.
                musclesResult = musclesEffect.draw(musclesResult, musclesMaskTexture, getMight(localMights, BodyToolType.MUSCLES))
            }

            var pushUpResult = musclesResult
            if (pushUpEffect.isInitialized) {
                pushUpResult = pushUpEffect.draw(pushUpResult, pushUpMaskTexture, getMight(localMights, BodyToolType.PUSH_UP))
            }

            var evenSkinResult = pushUpResult
            if (evenSkinEffect.isInitialized) {
                evenSkinResult = evenSkinEffect.draw(evenSkinResult, skinMaskTexture, getMight(localMights, BodyToolType.EVEN_SKIN))
            }

            var tanResult = evenSkinResult
            val maskTexture = skinMaskTexture
            val tanMight = getMight(localMights, BodyToolType.TAN)
            with(tanEffect) {
                if (isInitialized) {
                    // negative might uses the "minus" color, positive the "plus" one
                    val (intensity, colorTexture) = if (tanMight < 0f) {
                        -tanMight to minusColorTexture
                    } else {
                        // The sign only picks the colour texture; the intensity is always
                        // non-negative. For example, a might of -0.3 gives intensity 0.3 with the
                        // minus texture.
                        tanMight to plusColorTexture
                    }
                    // First tan pass. It clears effectFBO to transparent, then draws the quad
                    // sampling the current result, the skin mask and the chosen colour on texture
                    // units 0 to 2.
                    glBindFramebuffer(GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
                    glClearColor(0f, 0f, 0f, 0f)
                    glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
                    glUseProgram(program)
                    setupSampler(0, originalTextureHandle, tanResult)
                    setupSampler(1, skinMaskHandle, maskTexture)
                    setupSampler(2, colorHandle, colorTexture)
                    glEnableVertexAttribArray(attrVertices)
                    glVertexAttribPointer(attrVertices, 2, GL_FLOAT, false, 0, vertexBuffer)
                    glEnableVertexAttribArray(attrTextureVertices)
                    glVertexAttribPointer(attrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)
                    glUniform2fv(scaleRatioHandle, 1, ratioVector)
                    glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
                    glDisableVertexAttribArray(attrVertices)
                    glDisableVertexAttribArray(attrTextureVertices)
                    glUseProgram(0)
                    // Second pass, inside the effect. It receives the input, the mask, the first
                    // pass's texture and the intensity and renders into mainFBO, whose texture
                    // becomes the tan result.
                    draw(mainFBO.frameBuffer, tanResult, maskTexture, effectFBO.texture, intensity)
                    tanResult = mainFBO.texture
                }
            }

            // Only mights of tools in BODY_GEOMETRIC_TOOLS reach the warp, in the snapshot's
            // order, and the manager applies them to the baked storage maps to displace the tan
            // result.
            val warpResult = offsetMapManager.draw(
                tanResult,
                localMights.filter { it.key in BODY_GEOMETRIC_TOOLS }
            )

            // The default framebuffer is cleared before presenting. drawMain binds framebuffer 0
            // again itself.
            glBindFramebuffer(GL_FRAMEBUFFER, 0)
            glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
            glClearColor(0f, 0f, 0f, 0f)
            drawMain(warpResult)
        }
    }

    /**
     * Draws a texture onto the default framebuffer with mainProgram. Locations are looked up on
     * every call. The viewport is not set here, so the one currently active is used, and the
     * program is left bound afterwards.
     */
    fun drawMain(originalTexture: TextureObject) {
        val aPositionLocation = glGetAttribLocation(mainProgram, "aPosition")
        val aTextureCoordLocation = glGetAttribLocation(mainProgram, "aTexCoord")
        val uScaleRatioLocation = glGetUniformLocation(mainProgram, "uScaleRatio")
        val uTextureLocation = glGetUniformLocation(mainProgram, "uTexture")

        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        glUseProgram(mainProgram)

        // The texture goes on unit 0, matching the uTexture sampler.
        setupSampler(0, uTextureLocation, originalTexture)

        glEnableVertexAttribArray(aPositionLocation)
        glVertexAttribPointer(aPositionLocation, 2, GL_FLOAT, false, 0, vertexBuffer)

        glEnableVertexAttribArray(aTextureCoordLocation)
        glVertexAttribPointer(aTextureCoordLocation, 2, GL_FLOAT, false, 0, textureVertexBuffer)
        glUniform2fv(uScaleRatioLocation, 1, ratioVector)
        // Six unsigned-short indices draw the two triangles that make up the full quad.
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(aPositionLocation)
        glDisableVertexAttribArray(aTextureCoordLocation)
    }

    /**
     * With saved state pending, nothing is freed, so a restoring init can reuse the existing
     * objects. Otherwise the manager and the four effects release their own resources. Then the
     * drawer's four textures and the main program are deleted.
     */
    override fun release() {
        if (useSavedInstanceState) return
        offsetMapManager.release()
        tanEffect.release()
        evenSkinEffect.release()
        musclesEffect.release()
        pushUpEffect.release()
        deleteTextureObject(originalTexture)
        deleteTextureObject(skinMaskTexture)
        deleteTextureObject(musclesMaskTexture)
        deleteTextureObject(pushUpMaskTexture)
        glDeleteProgram(mainProgram)
    }
}
