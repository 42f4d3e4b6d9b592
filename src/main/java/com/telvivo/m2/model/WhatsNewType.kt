package com.telvivo.m2.model

/**
 * The kind of What's New screen, from WhatsNewSettingsConfig.type: 0 text only, 1 media.
 */
enum class WhatsNewType {
    TEXT,
    MEDIA,
}
