/*
 * Pairs skin mask data with optional face mesh data of any type.
 */
package com.telvivo.m2.core_common.model.detection

data class SkinDetectedData(
    val skinData: SkinData,
    val faceMesh: FaceMeshData<*>?
)
