/*
 * Pairs a FaceState with the face count and this face's position.
 */
package com.telvivo.m2.detection.manager

data class FaceStateWrapper(
    val faceState: FaceState,
    val facesCount: Int,
    val facePosition: Int,
)
