/*
 * Builds an EyesMaskViewModel for a view model factory, taking each dependency from a
 * FactoryBuilder.
 */
package com.telvivo.m2.model.mask

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.data.manager.session.EyesSessionManager

internal class EyesMaskFactoryInitializer(
    private val builder: EyesMaskViewModel.FactoryBuilder,
) : (CreationExtras) -> EyesMaskViewModel {
    /**
     * CreationExtras are ignored. The category lookup throws if it returns another manager
     * type.
     */
    override fun invoke(initializer: CreationExtras): EyesMaskViewModel {
        // Apart from the session manager, every argument is read straight off builder, so
        // builder's values must be set before the factory first creates the view model.
        return EyesMaskViewModel(
            application = builder.application,
            provider = builder.resourceProvider,
            sessionManager = builder.sessionManager.getCategorySessionManager(EyesSessionManager::class),
            gestureItemHolder = builder.gestureItemHolder,
            renderersManager = builder.renderersManager,
            surfaceHolder = builder.surfaceHolder,
            dispatcherProvider = builder.dispatcherProvider,
            maskColor = builder.maskColor,
        )
    }
}
