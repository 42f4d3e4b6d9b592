package com.telvivo.m2.network.model

/**
 * The face beautifier presets of the AI beauty server; presetId is what a request sends.
 */
enum class AiBeautyPresetType(val presetId: String) {
    VELVET("velvet"),
    CRIMSON("crimson"),
    SILK("silk"),
    SOFT("soft"),
    BLUSH("blush"),
    PEACH("peach"),
    GLIMMER("glimmer"),
    VIGOR("vigor"),
    SCULPT("sculpt"),
    MATTE("matte"),
    SHARP("sharp"),
    BRONZE("bronze"),
    PRIME("prime"),
    SATIN("satin"),
    JASMIN("jasmin"),
    NU("nu"),
}
