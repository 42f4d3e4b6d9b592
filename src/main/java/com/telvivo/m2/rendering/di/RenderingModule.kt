/*
 * Picks the face-mask manager for the kind of mesh data given. Plain mesh data gets a
 * FaceMeshPlainMaskManager and 3D mesh data gets a FaceMesh3DMaskManager, each built from the same
 * size, provider and model type. The viewport overload forwards to the first method.
 */
package com.telvivo.m2.rendering.di

import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.manager.face_mask.FaceMesh3DMaskManager
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshPlainMaskManager

object RenderingModule {

    /**
     * imageSize defaults to width by height. It comes before faceMeshModelProvider, so a caller
     * who skips it must pass the later arguments by name.
     */
    fun providesFaceMeshManager(
        faceMesh: FaceMeshData<*>,
        width: Int,
        height: Int,
        imageSize: Size = Size(
                width,
                height
        ),
        faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
        modelType: FaceMeshModelType = FaceMeshModelType.DEFAULT
    ): FaceMeshMaskManager {
        // This when has no else branch, so it only compiles if these two subtypes cover every
        // FaceMeshData.
        return when (faceMesh) {
            is FaceMeshData.FaceMeshPlainData -> {
                FaceMeshPlainMaskManager(
                        faceMesh,
                        width,
                        height,
                        imageSize,
                        faceMeshModelProvider,
                        modelType
                )
            }

            is FaceMeshData.FaceMesh3DData -> {
                FaceMesh3DMaskManager(
                        faceMesh,
                        width,
                        height,
                        imageSize,
                        faceMeshModelProvider,
                        modelType
                )
            }
        }
    }

    fun providesFaceMeshManager(
            faceMesh: FaceMeshData<*>,
            viewportSize: Size,
            faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
            modelType: FaceMeshModelType
    ): FaceMeshMaskManager {
        // The image size always equals the viewport here. For example, a 1080x1920 viewport gives
        // width 1080, height 1920 and imageSize 1080x1920.
        return providesFaceMeshManager(
            faceMesh,
            viewportSize.width,
            viewportSize.height,
            Size(viewportSize.width, viewportSize.height),
            faceMeshModelProvider,
            modelType
        )
    }
}
