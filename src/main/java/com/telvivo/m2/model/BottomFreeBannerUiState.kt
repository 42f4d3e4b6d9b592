package com.telvivo.m2.model

/**
 * Where the editor's bottom free banner is in its show and hide animations.
 */
enum class BottomFreeBannerUiState {
    HIDDEN,
    SHOWING,
    SHOWN,
    HIDING,
}
