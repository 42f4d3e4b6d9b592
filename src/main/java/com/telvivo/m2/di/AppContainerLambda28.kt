/*
 * For classId 0, builds a HairColorMaskViewModel.FactoryBuilder from eight AppContainer
 * dependencies. For any other id, it passes target as a TimePickerState to a TimePickerKt helper
 * and returns that helper's result. The factory branch reads each container property into a local
 * once and then makes a single constructor call.
 */
package com.telvivo.m2.di

import android.app.Application
import android.graphics.Bitmap

import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.TimePickerState

import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.mask.HairColorMaskViewModel
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider

/**
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda28(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = target as AppContainer
                val app: Application = appContainer.app
                val resourceProvider: ResourceProvider = appContainer.resourceProvider
                val surfaceHolder: SurfaceHolder = appContainer.surfaceHolder
                val sessionManager: GeneralSessionManager = appContainer.sessionManager
                val gestureItemHolder: GestureItemHolder = appContainer.gestureItemHolder
                val renderersManager: RenderersManager = appContainer.renderersManager
                val dispatcherProvider: DispatcherProviderImpl = appContainer.dispatcherProvider
                val maskColor: Bitmap = appContainer.maskColor
                // Uses the mask builder argument order: app, maskColor, dispatcherProvider,
                // sessionManager, gestureItemHolder, surfaceHolder, renderersManager,
                // resourceProvider.
                HairColorMaskViewModel.FactoryBuilder(app, maskColor, dispatcherProvider, sessionManager, gestureItemHolder, surfaceHolder, renderersManager, resourceProvider)
            }
            else -> TimePickerKt.`$r8$lambda$4q_ZMil9VVU3vr_a9SYngCzfylk`(target as TimePickerState)
        }
    }
}
