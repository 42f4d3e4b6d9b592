/*
 * Builds a HairstyleMaskViewModel from the dependencies held in a FactoryBuilder, acting as a
 * function from CreationExtras to the view model. The extras are ignored, and the general session
 * manager is narrowed to its hairstyle category manager.
 */
package com.telvivo.m2.model.mask

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.data.manager.session.HairStyleSessionManager

class HairstyleFactoryInitializer(
    private val builder: HairstyleMaskViewModel.FactoryBuilder
) : (CreationExtras) -> HairstyleMaskViewModel {

    override fun invoke(extras: CreationExtras): HairstyleMaskViewModel {
        return HairstyleMaskViewModel(
            builder.application,
            builder.resourceProvider,
            builder.sessionManager.getCategorySessionManager(
                HairStyleSessionManager::class),
            builder.gestureItemHolder,
            builder.renderersManager,
            builder.surfaceHolder,
            builder.dispatcherProvider,
            builder.maskColor
        )
    }
}
