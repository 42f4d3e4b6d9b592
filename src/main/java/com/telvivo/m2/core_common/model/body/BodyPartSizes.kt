/*
 * Holds one set of body measurements as plain floats: shoulder and hip widths, left and right
 * lengths for the torso and limb segments, and per-segment averages.
 */
package com.telvivo.m2.core_common.model.body

/**
 * Nothing here checks the signs of the values or whether the average fields agree with the left
 * and right fields; callers fill in every field.
 */
data class BodyPartSizes(
    val shouldersWidth: Float,
    val hipsWidth: Float,
    val torsoLength: Float,
    val torsoLeftLength: Float,
    val torsoRightLength: Float,
    val upperArmLeftLength: Float,
    val upperArmRightLength: Float,
    val forearmLeftLength: Float,
    val forearmRightLength: Float,
    val armLeftLength: Float,
    val armRightLength: Float,
    val thighLeftLength: Float,
    val thighRightLength: Float,
    val shankLeftLength: Float,
    val shankRightLength: Float,
    val legLeftLength: Float,
    val legRightLength: Float,

    val upperArmAverageLength: Float,
    val forearmAverageLength: Float,
    val thighAverageLength: Float,
    val shankAverageLength: Float,
)
