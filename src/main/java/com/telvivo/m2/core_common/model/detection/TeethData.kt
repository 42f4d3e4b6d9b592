/*
 * Holds one mutable ArrayList of PointF values; generated equality compares the lists.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.PointF

data class TeethData(
    val points : ArrayList<PointF>,
)
