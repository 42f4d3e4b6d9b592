/*
 * Splash state defaults: launch not completed, no tour, and progress null until it is set.
 */
package com.telvivo.m2.model

data class SplashUiState(
    val launchCompleted: Boolean = false,
    val showWelcomeTour: Boolean = false,
    val progress: Int? = null,
)
