/*
 * Selects one of three bodies over target by classId. Id 0 reads eight dependencies from the
 * AppContainer, including maskColor, gestureItemHolder and renderersManager, and builds a
 * BackgroundMaskViewModel.FactoryBuilder. Id 1 hands target, cast to TextDragObserver, to a
 * LongPressTextDragObserverKt helper and returns its result. Any other id reads a MutableState
 * value as Boolean.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap

import androidx.compose.foundation.text.LongPressTextDragObserverKt
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.runtime.MutableState

import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.BackgroundMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

/**
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda26(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = target as AppContainer
                val app: Application = appContainer.app
                val resourceProvider: ResourceProvider = appContainer.resourceProvider
                val sessionManager: GeneralSessionManager = appContainer.sessionManager
                val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
                val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
                val renderersManager: RenderersManager = appContainer.renderersManager
                val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
                val maskColor: Bitmap = appContainer.maskColor
                // maskColor comes right after app. The hair color, hairstyle and eyes mask
                // builders in this package take the same eight arguments in the same order.
                BackgroundMaskViewModel.FactoryBuilder(app, maskColor, dispatcherProvider, sessionManager, gestureItemHolder, surfaceHolder, renderersManager, resourceProvider)
            }
            // The helper's result is returned unchanged as this invoke's Any? result.
            1 -> LongPressTextDragObserverKt.`$r8$lambda$gnPo996JMn16iob6IlMQ4u6gGOc`(target as TextDragObserver)
            else -> (target as MutableState<*>).value as Boolean
        }
    }
}
