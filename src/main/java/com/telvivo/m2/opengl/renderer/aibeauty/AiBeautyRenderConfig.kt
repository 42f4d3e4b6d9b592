package com.telvivo.m2.opengl.renderer.aibeauty

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Tool types listed in this set; setOf drops duplicates and iterates in the listed order, so
 * adding a tool here is enough for membership checks.
 */
val aiBeautyFullServerTools = setOf(
    EditorToolTypes.AI_BEAUTY_VELVET,
    EditorToolTypes.AI_BEAUTY_CRIMSON,
    EditorToolTypes.AI_BEAUTY_SILK,
    EditorToolTypes.AI_BEAUTY_SOFT,
    EditorToolTypes.AI_BEAUTY_BLUSH,
    EditorToolTypes.AI_BEAUTY_PEACH,
    EditorToolTypes.AI_BEAUTY_GLIMMER,
    EditorToolTypes.AI_BEAUTY_VIGOR,
    EditorToolTypes.AI_BEAUTY_SCULPT,
    EditorToolTypes.AI_BEAUTY_MATTE,
    EditorToolTypes.AI_BEAUTY_SHARP,
    EditorToolTypes.AI_BEAUTY_BRONZE,
    EditorToolTypes.AI_BEAUTY_PRIME,
    EditorToolTypes.AI_BEAUTY_SATIN,
    EditorToolTypes.AI_BEAUTY_JASMIN,
    EditorToolTypes.AI_BEAUTY_NU,
)
