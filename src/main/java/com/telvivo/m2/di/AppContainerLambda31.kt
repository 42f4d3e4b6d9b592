/*
 * For classId 0, builds an EyesMaskViewModel.FactoryBuilder from eight AppContainer dependencies,
 * including the maskColor bitmap. For any other id, it finishes the Activity given as target and
 * returns Unit.
 */
package com.telvivo.m2.di

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap

import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.EyesMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

/**
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda31(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = target as AppContainer
                val app: Application = appContainer.app
                val resourceProvider: ResourceProvider = appContainer.resourceProvider
                val sessionManager: GeneralSessionManager = appContainer.sessionManager
                val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
                val renderersManager: RenderersManager = appContainer.renderersManager
                val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
                val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
                val maskColor: Bitmap = appContainer.maskColor
                // The locals are read in a different order than they are passed. The call keeps
                // the shared mask builder order of app, maskColor, dispatcherProvider,
                // sessionManager, gestureItemHolder, surfaceHolder, renderersManager,
                // resourceProvider.
                EyesMaskViewModel.FactoryBuilder(app, maskColor, dispatcherProvider, sessionManager, gestureItemHolder, surfaceHolder, renderersManager, resourceProvider)
            }
            else -> {
                (target as Activity).finish()
                // Unit stands in as the result, since finish yields none.
                Unit
            }
        }
    }
}
