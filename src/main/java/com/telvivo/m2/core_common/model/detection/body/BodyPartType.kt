package com.telvivo.m2.core_common.model.detection.body

/** The body parts that BodyExtraPoints groups its extra points by. */
enum class BodyPartType {
    HEAD,
    NECK,
    NOSE,
    SHOULDERS,
    ARMS,
    TORSO,
    CHEST,
    WAIST,
    BELLY,
    HIPS,
    GLUTES,
    BULK,
    SLIM,
    LEGS,
    KNEES,
    CALVES,
    ANKLES,
}
