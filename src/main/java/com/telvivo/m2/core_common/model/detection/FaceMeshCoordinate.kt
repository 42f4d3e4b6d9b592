package com.telvivo.m2.core_common.model.detection

/** A point of a face mesh: plain (x, y) or with the mesh depth z. */
sealed class FaceMeshCoordinate {
    abstract val x: Float
    abstract val y: Float

    data class PlainPoint(override val x: Float, override val y: Float) : FaceMeshCoordinate()

    data class Mesh3DPoint(override val x: Float, override val y: Float, val z: Float) : FaceMeshCoordinate()
}
