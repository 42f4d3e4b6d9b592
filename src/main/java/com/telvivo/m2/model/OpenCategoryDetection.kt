/*
 * Refreshes the session's cached detection results for the requested categories after showing a
 * loading state. For each requested type among background, humans, hair, beard and skin, it asks
 * the detection manager for that item class on the current image at index 0. It stores the
 * result's data through the matching session setter, and any other type is skipped.
 */
package com.telvivo.m2.model

import com.telvivo.m2.data.model.DetectedEntityType
import com.telvivo.m2.detection.entities.DetectedItem
import kotlinx.coroutines.flow.update

internal suspend fun EditorViewModel.openCategoryDetection(
    peopleIndependentTypes: ArrayList<DetectedEntityType>
) {
    // Keeps a running progress state so its progress is not replaced by plain Loading; any other
    // state becomes Loading.
    _uiState.update {
        if (it is EditorUiState.LoadingWithProgress) it else EditorUiState.Loading
    }

    // Types are handled in list order, and a duplicate type repeats the lookup and overwrites the
    // same session slot.
    for (type in peopleIndependentTypes) {
        when (type) {
            DetectedEntityType.BACKGROUND -> {
                // When no item is found, the safe call yields null, and that null is still passed
                // to the setter instead of being skipped.
                sessionManager.setBackgroundData(
                    detectionManager.getDetectedItem(
                        sessionManager.currentImageData,
                        DetectedItem.BackgroundItem::class,
                        0
                    )
                        ?.data
                )
            }

            DetectedEntityType.HUMANS -> {
                sessionManager.setHumansData(
                    detectionManager.getDetectedItem(
                        sessionManager.currentImageData,
                        DetectedItem.HumansItem::class,
                        0
                    )?.data
                )
            }

            DetectedEntityType.HAIR -> {
                sessionManager.setHairData(
                    detectionManager.getDetectedItem(
                        sessionManager.currentImageData,
                        DetectedItem.HairItem::class,
                        0
                    )?.data
                )
            }

            DetectedEntityType.BEARD -> {
                sessionManager.setBeardData(
                    detectionManager.getDetectedItem(
                        sessionManager.currentImageData,
                        DetectedItem.BeardItem::class,
                        0
                    )?.data
                )
            }

            DetectedEntityType.SKIN -> {
                sessionManager.setSkinData(
                    detectionManager.getDetectedItem(
                        sessionManager.currentImageData,
                        DetectedItem.SkinItem::class,
                        0
                    )?.data
                )
            }

            else -> {}
        }
    }
}
