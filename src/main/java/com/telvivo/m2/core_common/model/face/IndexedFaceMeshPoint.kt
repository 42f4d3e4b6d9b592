/*
 * Pairs a plain face-mesh point with a Short index, and data-class equality compares both.
 */
package com.telvivo.m2.core_common.model.face

import com.telvivo.m2.core_common.model.detection.FaceMeshCoordinate

data class IndexedFaceMeshPoint(
    val index: Short,
    val point: FaceMeshCoordinate.PlainPoint,
)
