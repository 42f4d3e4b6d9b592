/*
 * Builds the BackgroundMaskViewModel factory builder from eight container dependencies, including
 * the shared mask colour bitmap. Each dependency is read into a typed local first, which pins its
 * expected type. The locals are then passed in the builder's own parameter order, which differs
 * from the order they were read in.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.BackgroundMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

/**
 * Makes the BackgroundMaskViewModel factory builder from the container (the body of AppContainerLambda26's first case).
 */
class BackgroundMaskViewModelFactoryInitializer(private val appContainer: AppContainer) {
    fun initialize(): BackgroundMaskViewModel.FactoryBuilder {
        val app: Application = appContainer.app
        val resourceProvider: ResourceProvider = appContainer.resourceProvider
        val sessionManager: GeneralSessionManager = appContainer.sessionManager
        val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
        val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
        val renderersManager: RenderersManager = appContainer.renderersManager
        val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
        // The builder gets a reference to this same Bitmap object that the container holds.
        val maskColor: Bitmap = appContainer.maskColor
        // The order here is app, mask colour, dispatcher, session, gesture holder, surface holder,
        // renderers, resources. Swapping two parameters of the same type would still compile.
        return BackgroundMaskViewModel.FactoryBuilder(app, maskColor, dispatcherProvider, sessionManager, gestureItemHolder, surfaceHolder, renderersManager, resourceProvider)
    }
}
