/*
 * Builds the factory builder for MusclesMaskViewModel from the app container. It uses the same
 * eight dependencies and the same argument order as the hair colour and hairstyle mask
 * initializers. initialize gathers the dependencies as typed locals, and the single return
 * statement hands them to the builder in constructor order.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.MusclesMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

/**
 * Makes the MusclesMaskViewModel factory builder from the container (the body of AppContainerExternalSyntheticLambda53's first case).
 */
class MusclesMaskViewModelFactoryInitializer(private val appContainer: AppContainer) {
    /**
     * Each call makes a fresh builder from the values the container holds when it runs.
     */
    fun initialize(): MusclesMaskViewModel.FactoryBuilder {
        val app: Application = appContainer.app
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
        val renderersManager: RenderersManager = appContainer.renderersManager
        val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
        val maskColor: Bitmap = appContainer.maskColor
        // The arguments are matched by position, so reordering the locals above has no effect, but
        // any change to this list must follow the builder's constructor.
        return MusclesMaskViewModel.FactoryBuilder(
            app, maskColor, dispatcherProvider, sessionManager,
            gestureItemHolder, surfaceHolder, renderersManager, resourceProvider
        )
    }
}
