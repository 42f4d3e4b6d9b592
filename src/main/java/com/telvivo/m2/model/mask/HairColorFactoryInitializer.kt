/*
 * Builds a HairColorMaskViewModel from the dependencies held in a FactoryBuilder, acting as a
 * function from CreationExtras to the view model. The extras are ignored, and the general session
 * manager is narrowed to its hair color category manager.
 */
package com.telvivo.m2.model.mask

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.data.manager.session.HairColorSessionManager

class HairColorFactoryInitializer(
    private val builder: HairColorMaskViewModel.FactoryBuilder
) : (CreationExtras) -> HairColorMaskViewModel {

    override fun invoke(extras: CreationExtras): HairColorMaskViewModel {
        return HairColorMaskViewModel(
            builder.application,
            builder.resourceProvider,
            builder.sessionManager.getCategorySessionManager(
                HairColorSessionManager::class),
            builder.gestureItemHolder,
            builder.renderersManager,
            builder.surfaceHolder,
            builder.dispatcherProvider,
            builder.maskColor
        )
    }
}
