/*
 * Wraps content in MaterialTheme, choosing the dark or light palette from the darkTheme flag,
 * which follows the system setting unless the caller passes a value. The palettes use the Color.kt
 * constants, and the typography and shapes come from Type.kt and Shape.kt.
 */
package com.telvivo.m2.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Surface is white at 0.85 alpha, so whatever lies behind shows through slightly.
 */
val LightColorPalette: Colors = lightColors(
    primary = gray900,
    secondary = rust600,
    background = taupe100,
    surface = Color.White.copy(0.85f),

    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = taupe800,
    onSurface = gray900.copy(0.80f)
)

/**
 * Inverts the light scheme: primary becomes white on gray900, and the surface is white at only
 * 0.15 alpha over the dark background.
 */
val DarkColorPalette: Colors = darkColors(
    primary = Color.White,
    secondary = rust300,
    background = gray900,
    surface = Color.White.copy(0.15f),

    onPrimary = gray900,
    onSecondary = gray900,
    onBackground = taupe100,
    onSurface = Color.White.copy(0.80f)
)

@Composable
fun MainTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Only the colors change with darkTheme; typography and shapes are shared by both modes.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = shapes,
        content = content
    )
}
