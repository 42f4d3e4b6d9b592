/*
 * Bundles a SkinData value with a manyFaces Boolean; equality compares both fields.
 */
package com.telvivo.m2.model.items

import com.telvivo.m2.detection.entities.SkinData

data class SkinDetectedData(
    val skinData: SkinData,
    val manyFaces: Boolean
)
