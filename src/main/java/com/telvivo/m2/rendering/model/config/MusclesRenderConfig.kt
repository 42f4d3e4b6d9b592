/*
 * Seven singleton data objects under one sealed type name the muscle render configurations, so a
 * when expression over them needs no else branch.
 */
package com.telvivo.m2.rendering.model.config

sealed class MusclesRenderConfig {
    data object Belly : MusclesRenderConfig()
    data object PushUp : MusclesRenderConfig()
    data object Arms : MusclesRenderConfig()
    data object FullBody : MusclesRenderConfig()
    data object Abs : MusclesRenderConfig()
    data object Legs : MusclesRenderConfig()
    data object Collarbone : MusclesRenderConfig()
}
