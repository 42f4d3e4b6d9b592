/*
 * Builds the factory builder for HairColorMaskViewModel from eight dependencies held by the app
 * container. initialize reads each dependency from the container into a typed local. It then
 * passes all eight to the builder in the builder's own parameter order, which runs from the
 * application and the mask colour bitmap to the resource provider.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.HairColorMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

/**
 * Makes the HairColorMaskViewModel factory builder from the container (the body of AppContainerLambda28's first case).
 */
class HairColorMaskViewModelFactoryInitializer(private val appContainer: AppContainer) {
    /**
     * Each call constructs a new builder from what the container holds at that moment, and nothing
     * is cached here.
     */
    fun initialize(): HairColorMaskViewModel.FactoryBuilder {
        val app: Application = appContainer.app
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
        val renderersManager: RenderersManager = appContainer.renderersManager
        val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
        val maskColor: Bitmap = appContainer.maskColor
        // The arguments are positional, so they follow the builder's constructor and not the read
        // order above: maskColor goes second and dispatcherProvider third.
        return HairColorMaskViewModel.FactoryBuilder(app, maskColor, dispatcherProvider, sessionManager, gestureItemHolder, surfaceHolder, renderersManager, resourceProvider)
    }
}
