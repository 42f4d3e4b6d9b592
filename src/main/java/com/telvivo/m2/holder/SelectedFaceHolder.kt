/*
 * Exposes the selected face's points and three untyped face values as read-only StateFlows that
 * start at null. Only the face points change here, through setFacePoints and resetFacePoints.
 */
package com.telvivo.m2.holder

import com.telvivo.m2.detection.entities.FacePoints
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SelectedFaceHolder {

    private val _facePointsFlow = MutableStateFlow<FacePoints?>(null)
    val facePointsFlow = _facePointsFlow.asStateFlow()

    private val _eyesDataFlow = MutableStateFlow<Any?>(null)
    val eyesDataFlow = _eyesDataFlow.asStateFlow()

    private val _faceMeshFlow = MutableStateFlow<Any?>(null)
    val faceMeshFlow = _faceMeshFlow.asStateFlow()

    private val _lipsMaskFlow = MutableStateFlow<Any?>(null)
    val lipsMaskFlow = _lipsMaskFlow.asStateFlow()

    fun resetFacePoints() {
        // Collectors receive null. Assigning a value equal to the current one emits nothing,
        // because StateFlow skips equal values.
        _facePointsFlow.value = null
    }

    fun setFacePoints(points: FacePoints) {
        _facePointsFlow.value = points
    }

}
