/*
 * Creates an AiRemoveToolsViewModel from the dependencies held by a FactoryBuilder and ignores the
 * CreationExtras it receives. This fits the (CreationExtras) -> ViewModel shape that lifecycle
 * initializers use.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewmodel.CreationExtras

class AiRemoveToolsFactoryBuilderInitializer(
    private val builder: AiRemoveToolsViewModel.FactoryBuilder,
) : (CreationExtras) -> AiRemoveToolsViewModel {

    override fun invoke(initializer: CreationExtras): AiRemoveToolsViewModel {
        // The arguments are positional, so their order must match the view model's constructor
        // parameters.
        return AiRemoveToolsViewModel(
            builder.application,
            builder.resourceProvider,
            builder.toolsProvider,
            builder.toolsRepository,
            builder.billingManager,
            builder.remoteToolsRepository,
            builder.renderersManager,
            builder.sessionManager,
            builder.surfaceHolder,
            builder.dispatcherProvider,
            builder.userDataRepository,
            builder.assetHelper,
        )
    }
}
