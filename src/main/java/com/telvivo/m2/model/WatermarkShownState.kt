/*
 * Closed set of three singleton watermark states, so a `when` over them can be exhaustive without
 * `else`.
 */
package com.telvivo.m2.model

sealed class WatermarkShownState {
    data object Idle : WatermarkShownState()
    data object ShowWatermark : WatermarkShownState()
    data object HideWatermark : WatermarkShownState()
}
