package com.telvivo.m2.rendering.model

/**
 * The mask a MaskEffectManager edits; each has its own brush/eraser shader sources.
 */
enum class MaskType {
    BACKGROUND,
    BODY,
    EYES,
    HAIR,
    MAKEUP,
    MUSCLES
}
