/*
 * Declares named ARGB color constants; the taupe, rust and gray900 values build the light and dark
 * Material palettes that MainTheme chooses between.
 */
package com.telvivo.m2.ui.theme

import androidx.compose.ui.graphics.Color

val taupe100 = Color(0xFFF0EAE2)
val taupe800 = Color(0xFF655454)
val rust300 = Color(0xFFE1AFAF)
val rust600 = Color(0xFF886363)
val gray900 = Color(0xFF333333)

val primaryBackgroundLight = Color(0xFFF1F4F6)
val fillColor3Light = Color(0x4D767B80)
val secondaryBackgroundLight = Color(0xFFFAFDFF)
val brandColorLight = Color(0xFF2191F3)
val greyShadeMinLight = Color(0xFFFCFEFF)
val greyShade5Light = Color(0xFF282F36)
val greyShade3Light = Color(0xFF666E75)
