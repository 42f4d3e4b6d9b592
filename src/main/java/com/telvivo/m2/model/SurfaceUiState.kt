/*
 * Surface UI state holding an optional gesture item, null by default.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.GestureItem

internal data class SurfaceUiState(
    val gestureItem: GestureItem? = null,
)
