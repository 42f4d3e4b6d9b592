/*
 * Holds the left and right Eye values together as one immutable value.
 */
package com.telvivo.m2.core_common.model.face

data class EyesContoursData(
    val leftEye: Eye,
    val rightEye: Eye,
)
