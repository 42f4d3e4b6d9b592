package com.telvivo.m2.data.model

/**
 * Disjoint from peopleRelatedDetectedTypes below; no type appears in both sets.
 */
val peopleIndependentDetectedTypes = setOf(
    DetectedEntityType.BACKGROUND,
    DetectedEntityType.DEMOGRAPHIC,
    DetectedEntityType.HAIR,
    DetectedEntityType.BEARD,
    DetectedEntityType.HUMANS,
    DetectedEntityType.SKIN
)

val peopleRelatedDetectedTypes = setOf(
    DetectedEntityType.EYES,
    DetectedEntityType.FACE_POINTS,
    DetectedEntityType.TEETH_POINTS,
    DetectedEntityType.BODY_POINTS,
    DetectedEntityType.BODY_PARTS
)
