/*
 * Gesture states as singleton data objects in a sealed interface, so a when over them can be
 * exhaustive without an else branch.
 */
package com.telvivo.m2.model

sealed interface GestureState {
    data object SwipeUp : GestureState
    data object SwipeDown : GestureState

    data object SwipeRight : GestureState
    data object SwipeLeft : GestureState

    data object TapDown : GestureState
    data object TapUp : GestureState

    data object LongTapStart : GestureState
    data object LongTapEnd : GestureState

    data object Move : GestureState
    data object Scale : GestureState

    data object Idle : GestureState
}
