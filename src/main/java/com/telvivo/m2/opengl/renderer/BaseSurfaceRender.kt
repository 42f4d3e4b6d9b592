/*
 * Base GLSurfaceView renderer that records the surface size, hands each frame to a replaceable
 * draw-frame object, and manages textures and sculpt deformations on the current element grid. The
 * sculpt path runs in order: setEffect stores an effect and picks a render grid from its type
 * group. Applied effects are kept in a priority queue. updateSculptGrid rebuilds the vertex
 * positions by replaying that queue. Cropping in applyExtraTextures reads the width and height
 * stored by onSurfaceChanged. Subclasses supply endScreenShot.
 */
package com.telvivo.m2.opengl.renderer

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import com.telvivo.m2.math.SurfaceEffectType
import com.telvivo.m2.math.SurfaceEffectTypeGroup
import com.telvivo.m2.math.sculpt.SculptComparator
import com.telvivo.m2.opengl.callback.DrawFrameCallback
import com.telvivo.m2.opengl.renderer.sculpt.BaseSculptRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.EmptyRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.FaceChinRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.FaceWidthRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.OneLipsRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.OneRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.TwoLipsRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.TwoRenderGrid
import com.telvivo.m2.opengl.renderer.sculpt.TwoRenderGridFace
import com.telvivo.m2.opengl.shapes.ElementGrid
import com.telvivo.m2.opengl.shapes.EmptyGrid
import com.telvivo.m2.opengl.view.drawframe.BaseDrawFrame
import com.telvivo.m2.opengl.view.drawframe.SimpleRenderFrame
import com.telvivo.m2.utilities.TextureHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.PriorityQueue
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs
import kotlin.math.floor

abstract class BaseSurfaceRender : GLSurfaceView.Renderer {
    var effect: FormulaEffect? = null
    /**
     * Starts as an empty grid and is replaced by setEffect and by every replayed effect in
     * updateSculptGrid.
     */
    open var sculptRenderGrid = EmptyRenderGrid() as BaseSculptRenderGrid
        set(value) {
            field = value
        }
    /**
     * Receives this renderer on every frame; onSurfaceCreated resets it to a SimpleRenderFrame
     * with an empty callback, so a frame set before surface creation is replaced.
     */
    open var baseDrawFrame: BaseDrawFrame = SimpleRenderFrame(DrawFrameCallback.empty())
    var elementGrid: ElementGrid = EmptyGrid()
    var mainGridCopy: ElementGrid = EmptyGrid()
    var chapterGridCopy: ElementGrid = EmptyGrid()
    var surfaceWidth: Int = 0
    var surfaceHeight: Int = 0
    /**
     * Null until onSurfaceChanged, then 4 bytes per pixel, e.g. 1080x1920 gives 8,294,400 bytes.
     */
    var pixelBuf: ByteBuffer? = null
    /**
     * Poll order comes from SculptComparator; 20 is only the initial capacity. deleteGrid empties
     * it.
     */
    val sculptAppliedEffects: PriorityQueue<FormulaEffect> = PriorityQueue(20, SculptComparator())

    final override fun onDrawFrame(gl: GL10?) {
        baseDrawFrame.drawFrame(this)
    }

    /**
     * idx must lie within texturesExtra; colour LUT bitmaps are never cropped.
     */
    fun applyExtraTextures(bitmap: Bitmap, idx: Int, isColorLut: Boolean, useCrop: Boolean) {
        // Crop the bitmap so that, scaled to the surface width, it matches the surface aspect ratio
        val bitmap = if (useCrop && !isColorLut) {
            val scale = abs(surfaceWidth / bitmap.width.toFloat())
            val scaleH = bitmap.height * scale
            val surfaceH = surfaceHeight.toFloat()
            // For a 1000x2000 surface and a 500x1500 bitmap: scale 2, scaleH 3000, cropRatio 1/3,
            // top offset about 250, kept height about 1000.
            var cropRatio = (scaleH - surfaceH) / surfaceH
            if (cropRatio > 0f) {
                // When the scaled bitmap is taller than the surface, the ratio becomes 1 -
                // surfaceH/scaledH and stays below 1. For example, 5000 against 2000 gives 0.6.
                cropRatio = 1f - surfaceH / (bitmap.height * scale)
                Bitmap.createBitmap(
                    bitmap, 0,
                    MathHelper.clamp(floor(bitmap.height * cropRatio / 2f), bitmap.height.toFloat()).toInt(),
                    bitmap.width, abs((1f - cropRatio) * bitmap.height).toInt()
                )
            } else {
                // A ratio of zero or below means the scaled bitmap is no taller than the surface,
                // so its size is reused as a width fraction trimmed equally from both sides:
                // 1000x2000 surface, 500x500 bitmap gives scale 2, cropRatio -0.5, left offset
                // 125, width 250.
                val widthRatio = abs(cropRatio)
                Bitmap.createBitmap(
                    bitmap,
                    MathHelper.clamp(floor(bitmap.width * widthRatio / 2f), bitmap.width.toFloat()).toInt(),
                    0, abs((1f - widthRatio) * bitmap.width).toInt(), bitmap.height
                )
            }
        } else {
            bitmap
        }

        // Releases the texture already in this slot before replacing it; zero marks an empty slot.
        elementGrid.texturesExtra[idx].takeIf { it != 0 }
            ?.apply { ElementGrid.deleteTexture(this) }
        if (isColorLut) {
            elementGrid.texturesExtra[idx] =
                TextureHelper.createColorCubeTexture(bitmap)
        } else {
            elementGrid.texturesExtra[idx] =
                ElementGrid.generateTexture(bitmap, GLES20.GL_REPEAT, GLES20.GL_REPEAT)
        }
    }

    abstract fun endScreenShot()

    fun deleteGrid() {
        elementGrid?.deleteGrid()
        sculptAppliedEffects.clear()
    }

    /**
     * Builds a new grid from the effect field rather than from the argument, so the field must be
     * set first; no effect or an unmatched group gives an empty grid.
     */
    fun getRenderGridByEffect(effectType: SurfaceEffectType): BaseSculptRenderGrid {
        val effect = effect ?: return EmptyRenderGrid()
        return when (effectType.effectTypeGroup) {
            SurfaceEffectTypeGroup.FaceWidth -> FaceWidthRenderGrid(effect)
            SurfaceEffectTypeGroup.FaceChin -> FaceChinRenderGrid(effect)
            SurfaceEffectTypeGroup.Face -> TwoRenderGridFace(effect)
            SurfaceEffectTypeGroup.Nose -> OneRenderGrid(effect)
            SurfaceEffectTypeGroup.Eyes -> TwoRenderGrid(effect)
            SurfaceEffectTypeGroup.LipsMouth -> OneLipsRenderGrid(effect)
            SurfaceEffectTypeGroup.LipsTopBottom, SurfaceEffectTypeGroup.LipsWidth -> TwoLipsRenderGrid(effect)
            else -> EmptyRenderGrid()
        }
    }


    /**
     * The buffer is reallocated on every size change, so it always matches the current viewport.
     */
    final override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glClearColor(0.7254902f, 0.7294118f, 0.73333335f, 1f)
        surfaceWidth = width
        surfaceHeight = height
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
        pixelBuf = ByteBuffer.allocateDirect(surfaceHeight * surfaceWidth * 4)
            .order(ByteOrder.LITTLE_ENDIAN)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glEnable(GLES20.GL_TEXTURE_2D)

        GLES20.glClearColor(0.7254902f, 0.7294118f, 0.73333335f, 1f)
        baseDrawFrame = SimpleRenderFrame(DrawFrameCallback.empty())
    }

    fun setEffect(effectType: FormulaEffect) {
        effect = effectType
        // Must follow the assignment above, because getRenderGridByEffect reads the effect field.
        sculptRenderGrid = getRenderGridByEffect(effectType.effectType)
    }

    fun updateSculptGrid(effectType: SurfaceEffectType) {
        elementGrid.apply {
            // Restores the undeformed positions so the replay starts from scratch instead of
            // stacking on earlier results.
            System.arraycopy(ginitpositions, 0, gpositions, 0, ginitpositions.size)
            // Polling a copy leaves sculptAppliedEffects intact for later calls.
            val sculptEffectSave =
                PriorityQueue<FormulaEffect>(20, SculptComparator()).also { it.addAll(sculptAppliedEffects) }

            // Re-apply every saved sculpt effect except the one of the given type
            do {
                val effectSave: FormulaEffect? = sculptEffectSave.poll()
                if (effectSave == null) break
                // Every queued effect of this type is skipped, duplicates included.
                if (effectSave.effectType == effectType) continue
                effect = effectSave
                sculptRenderGrid = getRenderGridByEffect(effectSave.effectType)
                // Each grid deforms gpositions in place, so later effects act on the output of
                // earlier ones; the vertex buffer is refilled and flipped before drawing.
                sculptRenderGrid.drawGrid(gpositions, heightGrid, widthGrid)
                gpositions.let {
                    gvertexBuffer.put(it, 0, it.size)
                    gvertexBuffer.flip()
                    draw()
                }
            } while (true)
            // Clearing the effect makes setOpacity do nothing until setEffect runs again;
            // gcopypositions keeps the replayed result.
            effect = null
            System.arraycopy(gpositions, 0, gcopypositions, 0, gpositions.size)
        }
    }

    fun setOpacity(opacity: Float) {
        // Opacity is applied for the current effect's type, so it needs an effect set first.
        val effectType = effect ?: return
        elementGrid.setOpacity(opacity, effectType.effectType)
    }

    fun setCube(cube: Bitmap) {
        // Frees the previous cube texture so repeated calls do not accumulate handles.
        elementGrid.textureCubeHandle.takeIf { it != 0 }
            ?.apply { ElementGrid.deleteTexture(this) }
        elementGrid.textureCubeHandle = TextureHelper.createColorCubeTexture(cube)
    }

    fun setWashType(washType: Int) {
        elementGrid.setWashType(washType)
    }

    fun setCubeSizeVector(value1: Float, value2: Float) {
        elementGrid.cubeSizeVector.clear()
        // Rewind so the two values are read from the start of the buffer.
        elementGrid.cubeSizeVector.put(value1).put(value2).rewind()
    }
}
