/*
 * Wraps a ButtonSS call with fixed arguments into a composable lambda that a caller can place in a
 * slot and invoke later.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
private fun ButtonContent(
    modifier: Modifier,
    width: Float,
    onClick: () -> Unit,
    color: Color,
    content: @Composable RowScope.() -> Unit
): @Composable (() -> Unit) = @Composable {
    // The lambda captures these arguments, so it draws with the values given when ButtonContent
    // ran.
    ButtonSS(
        modifier = modifier,
        width = width,
        onClick = onClick,
        color = color,
        content = content
    )
}
