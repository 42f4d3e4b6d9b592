package com.telvivo.m2.model

/**
 * Defaults mean no premium and no internet until the combined flow emits.
 */
data class MainScreenUiState(
    val isPremium: Boolean = false,
    val isInternetAvailable: Boolean = false
)
