/*
 * Builds a BodyMaskViewModel from the dependencies held by a factory builder. It is shaped as a
 * function that takes CreationExtras.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.data.manager.session.BodySessionManager
import com.telvivo.m2.model.mask.BodyMaskViewModel

/**
 * Implementing this function type lets an instance be passed wherever a (CreationExtras) ->
 * BodyMaskViewModel lambda is expected.
 */
class BodyMaskViewModelFactoryInitializer(
    private val builder: BodyMaskViewModel.FactoryBuilder
) : (CreationExtras) -> BodyMaskViewModel {

    /**
     * Extras are unused; the session manager is the body one taken from the shared session manager.
     */
    override fun invoke(extras: CreationExtras): BodyMaskViewModel = with(builder) {
        // Each call makes a new view model, and with(builder) reads the builder's properties at
        // that moment.
        BodyMaskViewModel(
            application = application,
            resourceProvider = resourceProvider,
            sessionManager = sessionManager.getCategorySessionManager(BodySessionManager::class),
            gestureItemHolder = gestureItemHolder,
            renderersManager = renderersManager,
            surfaceHolder = surfaceHolder,
            dispatcherProvider = dispatcherProvider,
            maskColor = maskColor,
        )
    }
}
