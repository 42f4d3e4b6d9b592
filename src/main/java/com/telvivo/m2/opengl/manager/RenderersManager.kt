/*
 * Holds the main effect manager and the combined renderer, and hands out tool effect managers
 * through makers registered by name. The skin manager getter creates a fresh manager, releases the
 * previous one and switches to the result renderer. performSkinApplying switches back to the
 * surface renderer and releases that manager. setActiveRenderer swaps the combined renderer's
 * active renderer under its lock, either at once or after the current renderer's next frame.
 * surfaceObserver forwards surface events to the main effect manager, which must be set before
 * they arrive.
 */
package com.telvivo.m2.opengl.manager

import android.graphics.SurfaceTexture
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.opengl.renderer.CombinedRenderer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.manager.skin.SkinEffectManager
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.renderer.SurfaceTextureObserver
import com.telvivo.m2.rendering.renderer.defaultDrawFrameListener

class RenderersManager(
    val mainGridSources: ShadersSources
) {
    //效果管理
    var _effectManager: MainEffectManagerImpl? = null
    //中间渲染器
    var _renderer: CombinedRenderer? = null

    val effectManager: MainEffectManagerImpl? get() = _effectManager
    val combinedRenderer: CombinedRenderer? get() = _renderer

    /**
     * True until both the renderer and the main effect manager have been assigned.
     */
    fun isNotReady() = _renderer == null || _effectManager == null

    /** The tool effect managers that the renderers hand out by name. */
    enum class EffectManagerName { SKIN, SHAPE, BODY }

    /** Makers of the tool effect managers (set by RenderersManagerInitializer); each call makes a new one. */
    val effectManagerMakers = HashMap<EffectManagerName, (RenderersManager) -> Releasable?>()

    /**
     * Returns null when no maker is registered or the maker returns null; the cast is unchecked,
     * so a wrong T fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Releasable> getEffectManager(type: EffectManagerName): T? = effectManagerMakers[type]?.invoke(this) as T?

    fun getManager(category: EditorCategoryTypes): Releasable? =
        EffectManagerName.entries.firstOrNull { it.name == category.name }?.let { getEffectManager(it) }

    /**
     * The skin manager handed out last, kept so it can be released on the next request or by
     * performSkinApplying.
     */
    private var activeSkinEffectManager: SkinEffectManager? = null

    /** A new skin effect manager, set on the result renderer; performSkinApplying lets it go. */
    val skinEffectManager: SkinEffectManager?
        get() = getEffectManager<SkinEffectManager>(EffectManagerName.SKIN)?.also {
            // Each read of skinEffectManager makes a new manager, so the previous one is released
            // before it is replaced.
            activeSkinEffectManager?.release()
            activeSkinEffectManager = it
            setActiveRenderer(RendererType.RESULT_RENDERER)
            it.init()
        }

    fun performSkinApplying() {
        setActiveRenderer(RendererType.SURFACE_RENDERER)
        activeSkinEffectManager?.release()
        activeSkinEffectManager = null
    }

    val surfaceObserver = object : SurfaceTextureObserver {
        override fun onSurfaceChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            // The !! throws if a surface event arrives before _effectManager is assigned.
            _effectManager!!.onSurfaceChanged(surfaceTexture, width, height)
        }

        override fun onSurfaceCreated() {
            _effectManager!!.onSurfaceCreated()
        }
    }

    fun setActiveRenderer(
        type: RendererType,
        useAnimation: Boolean = true,
        action: () -> Unit = {}
    ) {
        // Does nothing when no combined renderer is set. It also does nothing, action included,
        // when the requested renderer is already active.
        _renderer?.let {
            synchronized(it.locker) {
                val renderer = when (type) {
                    RendererType.RESULT_RENDERER -> it._resultRenderer!!
                    RendererType.SURFACE_RENDERER -> it._surfaceRenderer!!
                }

                if (it.activeRenderer != renderer) {
                    if (useAnimation) {
                        // Switch once the current renderer has drawn its next frame
                        val currentRenderer = it.activeRenderer
                        val switchRenderer = {
                            it.activeRenderer = renderer
                            it._glSurfaceView!!.requestRender()
                            action.invoke()
                        }
                        // One-shot listener that restores the default listener before switching,
                        // so the switch runs only on the current renderer's next drawn frame.
                        currentRenderer.onDrawFrameListener = {
                            currentRenderer.onDrawFrameListener = defaultDrawFrameListener
                            switchRenderer.invoke()
                        }
                        // Requests a frame so the listener above gets a chance to fire.
                        it._glSurfaceView!!.requestRender()
                    } else {
                        it.activeRenderer = renderer
                        it._glSurfaceView!!.requestRender()
                        action.invoke()
                    }
                }
            }
        }
    }
}
