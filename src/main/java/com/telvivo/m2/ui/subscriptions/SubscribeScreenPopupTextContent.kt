/*
 * Packs SubscribeScreenPopupText with the given modifier into a composable lambda that a caller
 * draws later.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun SubscribeScreenPopupTextContent(
    modifier: Modifier,
): @Composable (() -> Unit) = @Composable {
    SubscribeScreenPopupText(modifier = modifier)
}
