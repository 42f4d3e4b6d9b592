/*
 * Kinds of detection failure, plus a default, for the muscle tools.
 */
package com.telvivo.m2.model.category

sealed class NotDetectedItem {
    data object Default : NotDetectedItem()

    data object TeethNotDetected : NotDetectedItem()

    data object ShapeNotDetected : NotDetectedItem()
}
