/*
 * Prepares the eyes tools when invoked: it zooms to the selected face if its points exist, then
 * initializes the surface with eyes data, mask and default opacity.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class InitEyesToolsAction(private val model: EyesToolsViewModel) : Function0<Unit> {

    override fun invoke() {
        model.selectedFaceHolder.facePointsFlow.value?.let {
            model.viewModelScope.launch(model.dispatcherProvider.main) {
                model.zoomManager.zoomToFace(it)
            }
        }
        // Throws IllegalArgumentException if no eyes data was found.
        val data = requireNotNull(model.selectedFaceHolder.eyesDataFlow.value)
        val category = EyesToolsViewModel.CATEGORY
        val mask = model.masksHolder.getMask(category)
        val opacity = model.toolsProvider.provideDefaultOpacity(category)
        model.surfaceManager.initEyesTools(data, mask, opacity)
    }
}
