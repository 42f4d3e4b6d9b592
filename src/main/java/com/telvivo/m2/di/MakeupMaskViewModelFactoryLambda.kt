/*
 * Builds the factory builder for MakeupMaskViewModel from eight AppContainer dependencies. These
 * include a mask colour bitmap and a gesture item holder, which no other builder in this package
 * receives. Each dependency is read into a typed local first, then passed in the builder's own
 * positional order.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.MakeupMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

class MakeupMaskViewModelFactoryLambda(private val container: AppContainer) : () -> Any? {
    override fun invoke(): Any? {
        // Dependencies are resolved in this order, then passed in the builder's order
        val app: Application = container.app
        val resourceProvider: ResourceProvider = container.resourceProvider
        val sessionManager: GeneralSessionManager = container.sessionManager
        val gestureItemHolder: GestureItemHolder = container.gestureItemHolder
        val renderersManager: RenderersManager = container.renderersManager
        val surfaceHolder: SurfaceHolder = container.surfaceHolder
        val dispatcherProvider: DispatcherProviderImpl = container.dispatcherProvider
        val maskColor: Bitmap = container.maskColor
        // maskColor is read last above but is the builder's second argument, while app stays first
        // in both orders.
        return MakeupMaskViewModel.FactoryBuilder(
            app,
            maskColor,
            dispatcherProvider,
            sessionManager,
            gestureItemHolder,
            surfaceHolder,
            renderersManager,
            resourceProvider
        )
    }
}
