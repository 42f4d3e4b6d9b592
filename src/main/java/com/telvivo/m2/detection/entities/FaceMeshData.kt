/*
 * Bundles mesh points, normal points, triangle indices and texture coordinate pairs without
 * checking that their sizes agree.
 */
package com.telvivo.m2.detection.entities

data class FaceMeshData(
    val points: List<FaceMeshCoordinate>,
    val normalPoints: List<FaceMeshCoordinate>,
    val triangleIndices: List<Short>,
    val textureCoordinates: List<Pair<Float, Float>>
)
