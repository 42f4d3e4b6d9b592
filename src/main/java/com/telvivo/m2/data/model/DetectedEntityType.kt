/*
 * Defines the detectable entity kinds and sorts them into two sets; ADJUST_COLORS belongs to
 * neither set.
 */
package com.telvivo.m2.data.model

/**
 * This set and the one below share no members, so a type falls in at most one of them.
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

/**
 * What a category needs detected.
 */
enum class DetectedEntityType {
    HUMANS,
    DEMOGRAPHIC,
    EYES,
    HAIR,
    SKIN,
    BACKGROUND,
    BEARD,
    FACE_POINTS,
    BODY_POINTS,
    BODY_PARTS,
    TEETH_POINTS,
    ADJUST_COLORS,
}
