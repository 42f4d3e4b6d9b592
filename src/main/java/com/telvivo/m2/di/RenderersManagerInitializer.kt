/*
 * Builds a RenderersManager over the main grid's shader sources and registers two effect-manager
 * makers on it, keyed SKIN and SHAPE. The makers run only when invoked, so each one reads the
 * current skin or shape session at that moment, not at initialize time.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.data.manager.session.ShapeSessionManager
import com.telvivo.m2.data.manager.session.SkinSessionManager
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.opengl.manager.RenderersManager.EffectManagerName
import com.telvivo.m2.rendering.manager.shape.ShapeEffectManagerImpl
import com.telvivo.m2.rendering.manager.skin.SkinEffectManagerImpl

/** The renderers manager over the main grid's shaders. */
class RenderersManagerInitializer(private val app: Application) {
    fun initialize() = RenderersManager((app as FaceApplication).appContainer.shadersSourcesProvider.providesMainGridSources()).apply {
        // The skin and shape managers are made from the current category session (null without detected data).
        val container = app.appContainer
        // The skin tools' render configs are copied, in provider order, into a new ArrayList.
        // manager._effectManager!! throws NullPointerException if the passed manager has no effect
        // manager yet.
        effectManagerMakers[EffectManagerName.SKIN] = { manager ->
            val session = container.sessionManager.getCategorySessionManager(SkinSessionManager::class).currentSession
            session?.detectedData?.let { data ->
                SkinEffectManagerImpl(
                    container.assetHelper, session.originalImageData.image, manager._effectManager!!, data,
                    ArrayList(container.resourceProvider.provideSkinTools().map { it.renderConfig }),
                    MediaPipeFaceMeshModelProviderImpl()
                )
            }
        }
        // Shape tools are chosen by the session's genderType and mapped from toolId to
        // renderConfig in a LinkedHashMap that keeps provider order. A repeated toolId keeps its
        // first position but takes the later renderConfig.
        effectManagerMakers[EffectManagerName.SHAPE] = { manager ->
            val session = container.sessionManager.getCategorySessionManager(ShapeSessionManager::class).currentSession
            session?.detectedData?.let { data ->
                ShapeEffectManagerImpl(
                    container.assetHelper, session.originalImageData.image, manager._effectManager!!, data,
                    container.resourceProvider.provideShapeTools(session.genderType).associateTo(LinkedHashMap()) { it.toolId to it.renderConfig },
                    MediaPipeFaceMeshModelProviderImpl()
                )
            }
        }
    }
}
