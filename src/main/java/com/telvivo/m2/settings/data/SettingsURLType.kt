package com.telvivo.m2.settings.data

/** The server the settings point the app at. */
enum class SettingsURLType {
    QA,
}
