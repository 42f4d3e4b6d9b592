/*
 * Three editor ad banner states: not yet decided, shown or hidden.
 */
package com.telvivo.m2.model

sealed class EditorAdsBannerState {

    data object Idle : EditorAdsBannerState()
    data object Shown : EditorAdsBannerState()
    data object Hidden : EditorAdsBannerState()
}
