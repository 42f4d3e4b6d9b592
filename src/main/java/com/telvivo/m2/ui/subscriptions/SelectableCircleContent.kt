/*
 * Wraps a SelectableCircle in a composable lambda; the selected value it draws is the one captured
 * when the lambda was built.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun SelectableCircleContent(
    modifier: Modifier,
    selected: Boolean
): @Composable () -> Unit = @Composable {
    SelectableCircle(
        modifier = modifier,
        selected = selected
    )
}
