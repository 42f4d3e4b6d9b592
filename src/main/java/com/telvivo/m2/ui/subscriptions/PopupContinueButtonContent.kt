/*
 * Captures a PopupContinueButton setup in a composable lambda that a caller draws later.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

@Composable
private fun PopupContinueButtonContent(
    modifier: Modifier,
    text: AnnotatedString,
    onClick: () -> Unit,
): @Composable (() -> Unit) = @Composable {
    // The text parameter feeds the button's subtitle, and onClick is passed on as given.
    PopupContinueButton(
        modifier = modifier,
        subtitle = text,
        onClick = onClick
    )
}
