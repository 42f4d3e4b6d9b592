/*
 * Builds the factory builder for HairstyleMaskViewModel from the app container. It takes the same
 * eight dependencies as the hair colour mask builder, including the mask colour bitmap, the
 * gesture holder and the renderers manager. initialize reads them into typed locals and passes
 * them to the builder in the constructor's order.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.HairstyleMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

/**
 * Makes the HairstyleMaskViewModel factory builder from the container (the body of AppContainerLambda29's first case).
 */
class HairstyleMaskViewModelFactoryInitializer(private val appContainer: AppContainer) {
    /**
     * Each call returns a new builder built from the container's current values, and no result is
     * kept between calls.
     */
    fun initialize(): HairstyleMaskViewModel.FactoryBuilder {
        val app: Application = appContainer.app
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
        val renderersManager: RenderersManager = appContainer.renderersManager
        val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
        val maskColor: Bitmap = appContainer.maskColor
        // The order here must match the builder's parameter list: application, maskColor,
        // dispatcherProvider, then the session, gesture, surface, renderer and resource
        // dependencies.
        return HairstyleMaskViewModel.FactoryBuilder(app, maskColor, dispatcherProvider, sessionManager, gestureItemHolder, surfaceHolder, renderersManager, resourceProvider)
    }
}
