/*
 * Creates the editor view model from the dependencies held by a FactoryBuilder. It is shaped as a
 * function from CreationExtras to the view model, which lets it act as a lifecycle view-model
 * initializer.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewmodel.CreationExtras

class EditorViewModelInitializer(
    private val factoryBuilder: EditorViewModel.FactoryBuilder
) : (CreationExtras) -> EditorViewModel {
    /**
     * The extras are ignored. Each call builds a new view model, passing the builder's fields by
     * position in the constructor's parameter order.
     */
    override fun invoke(extras: CreationExtras): EditorViewModel {
        return EditorViewModel(
            factoryBuilder.application,
            factoryBuilder.analyticsManager,
            factoryBuilder.undoRedoManager,
            factoryBuilder.billingManager,
            factoryBuilder.toolsRepository,
            factoryBuilder.userDataRepository,
            factoryBuilder.galleryDataRepository,
            factoryBuilder.categoryProvider,
            factoryBuilder.resourceProvider,
            factoryBuilder.dispatcherProvider,
            factoryBuilder.sourceImageHolder,
            factoryBuilder.surfaceHolder,
            factoryBuilder.selectedFaceHolder,
            factoryBuilder.backgroundDataHolder,
            factoryBuilder.hairDataHolder,
            factoryBuilder.skinDataHolder,
            factoryBuilder.masksHolder,
            factoryBuilder.gestureItemHolder,
            factoryBuilder.beautifyDataHolder,
            factoryBuilder.bodyDataHolder,
            factoryBuilder.pushNotificationManager,
            factoryBuilder.subscriptionsManager,
            factoryBuilder.settingsManager,
            factoryBuilder.facesHolder
        )
    }
}
