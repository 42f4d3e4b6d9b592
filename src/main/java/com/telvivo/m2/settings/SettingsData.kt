/*
 * Holds user settings; body points stay hidden unless showBodyPoints is set.
 */
package com.telvivo.m2.settings

data class SettingsData(
    val showBodyPoints: Boolean = false,
)
