/*
 * Defines Material shapes with rounded small and medium corners, while large keeps Material's
 * default.
 */
package com.telvivo.m2.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(16.dp)
)
