/*
 * Builds a MusclesMaskViewModel for a given tool from a shared FactoryBuilder, acting as a
 * function from CreationExtras to the view model. The extras are ignored, and every dependency
 * comes from the builder. The muscles session manager is looked up from the general one on each
 * call.
 */
package com.telvivo.m2.model.mask

import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.manager.session.MusclesSessionManager

class MusclesViewModelInitializer(
    private val builder: MusclesMaskViewModel.FactoryBuilder,
    private val types: EditorToolTypes
) : Function1<CreationExtras, MusclesMaskViewModel> {

    /**
     * Each call creates a new view model instance.
     */
    override fun invoke(initializer: CreationExtras): MusclesMaskViewModel {

        val factory = MusclesMaskViewModel(
            application = builder.application,
            dispatcherProvider = builder.dispatcherProvider,
            sessionManager = builder.sessionManager.getCategorySessionManager(
                MusclesSessionManager::class
            ),
            gestureItemHolder = builder.gestureItemHolder,
            surfaceHolder = builder.surfaceHolder,
            renderersManager = builder.renderersManager,
            resourceProvider = builder.resourceProvider,
            maskColor = builder.maskColor,
            activeTool = types
        )

        return factory
    }

}
