/*
 * Prepares the eyes editor from the current session: if face contours exist, it launches a zoom to
 * the face on the main dispatcher, then hands eyes data, mask, default opacity, image and face
 * mesh to the surface manager.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler

internal fun onInit(viewModel: EyesToolsViewModel) {
    val faceContoursData = viewModel.sessionManager.getSession().faceContoursData

    if (faceContoursData != null) {
        viewModel.viewModelScope.launchWithExceptionHandler(viewModel.dispatcherProvider.Main) {
            viewModel.zoomManager.zoomToFace(
                faceContoursData, viewModel.sessionManager.getSession().originalImageData.image.size
            )
        }
    }

    val image = viewModel.sessionManager.getSession().originalImageData.image

    // Throws if the session lacks eyes data or face mesh data, whereas a missing contour only
    // skips the zoom.
    viewModel.surfaceManager.initEyesTools(
        requireNotNull(viewModel.sessionManager.getSession().eyesData),
        viewModel.sessionManager.getSession().mask,
        viewModel.toolsProvider.provideDefaultOpacity(viewModel.category),
        image,
        viewModel.sessionManager.getSession().faceMeshData!!
    )
}
