/*
 * Maps editor body tools onto body tool kinds and sorts them by how they act. toBodyToolType turns
 * an EditorToolTypes value into a BodyToolType. The three arrays split the tools into geometric
 * ones, held as BodyToolType, and non-geometric ones, held as EditorToolTypes, so callers must
 * check membership with a value of the matching type.
 */
package com.telvivo.m2.core_common.model.detection.body

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Holds BodyToolType values: every mapped tool except EVEN_SKIN, TAN, MUSCLES and PUSH_UP.
 */
val BODY_GEOMETRIC_TOOLS = arrayOf(
    BodyToolType.WAIST,
    BodyToolType.BELLY,
    BodyToolType.CHEST,
    BodyToolType.HIPS,
    BodyToolType.GLUTES,
    BodyToolType.LEGS,
    BodyToolType.CALVES,
    BodyToolType.SHOULDERS,
    BodyToolType.ARMS,
    BodyToolType.ANKLES,
    BodyToolType.HEAD,
    BodyToolType.NECK,
    BodyToolType.BULK,
    BodyToolType.SLIM
)

val BODY_NOT_GEOMETRIC_TOOLS = arrayOf(
    EditorToolTypes.BODY_EVEN_SKIN,
    EditorToolTypes.BODY_TAN,
    EditorToolTypes.BODY_PUSH_UP
)

/**
 * MUSCLES is kept apart from the other non-geometric tools, in its own array.
 */
val BODY_FULL_COVER_NOT_GEOMETRIC_TOOLS = arrayOf(
    EditorToolTypes.BODY_MUSCLES
)

/**
 * Returns null for any tool outside the 18 body tools listed, for example BODY_ALL.
 */
fun EditorToolTypes.toBodyToolType(): BodyToolType? {
    return when (this) {
        EditorToolTypes.BODY_WAIST -> BodyToolType.WAIST
        EditorToolTypes.BODY_BELLY -> BodyToolType.BELLY
        EditorToolTypes.BODY_CHEST -> BodyToolType.CHEST
        EditorToolTypes.BODY_HIPS -> BodyToolType.HIPS
        EditorToolTypes.BODY_LEGS -> BodyToolType.LEGS
        EditorToolTypes.BODY_SHOULDERS -> BodyToolType.SHOULDERS
        EditorToolTypes.BODY_ARMS -> BodyToolType.ARMS
        EditorToolTypes.BODY_CALVES -> BodyToolType.CALVES
        EditorToolTypes.BODY_ANKLES -> BodyToolType.ANKLES
        EditorToolTypes.BODY_EVEN_SKIN -> BodyToolType.EVEN_SKIN
        EditorToolTypes.BODY_TAN -> BodyToolType.TAN
        EditorToolTypes.BODY_MUSCLES -> BodyToolType.MUSCLES
        EditorToolTypes.BODY_HEAD -> BodyToolType.HEAD
        EditorToolTypes.BODY_NECK -> BodyToolType.NECK
        EditorToolTypes.BODY_SLIM -> BodyToolType.SLIM
        EditorToolTypes.BODY_PUSH_UP -> BodyToolType.PUSH_UP
        EditorToolTypes.BODY_BULK -> BodyToolType.BULK
        EditorToolTypes.BODY_GLUTES -> BodyToolType.GLUTES
        else -> null
    }
}

/** The body tools as the body effects and offset maps tell them apart. */
enum class BodyToolType {
    WAIST,
    BELLY,
    CHEST,
    HIPS,
    GLUTES,
    LEGS,
    /**
     * toBodyToolType never returns THIGHS, LEGS_THIGHS_SIDES or BODY_BULK.
     */
    THIGHS,
    LEGS_THIGHS_SIDES,
    CALVES,
    SHOULDERS,
    ARMS,
    ANKLES,
    HEAD,
    NECK,
    BULK,
    BODY_BULK,
    SLIM,
    EVEN_SKIN,
    TAN,
    MUSCLES,
    PUSH_UP,
}
