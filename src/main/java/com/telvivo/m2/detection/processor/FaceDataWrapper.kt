/*
 * Pairs one face's points with its mesh data in one value.
 */
package com.telvivo.m2.detection.processor

import com.telvivo.m2.detection.entities.FaceMeshData
import com.telvivo.m2.detection.entities.FacePoints

data class FaceDataWrapper(
    val facePoints: FacePoints,
    val faceMeshData: FaceMeshData
)
