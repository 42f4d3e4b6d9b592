/*
 * Bundles every argument of SubscribeScreenV2Popup, including the ExoPlayer, into a composable
 * lambda that a caller can show later.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.exoplayer.ExoPlayer

@Composable
private fun SubscribeScreenV2PopupContent(
    modifier: Modifier,
    firstText: String,
    secondText: String,
    enabled: Boolean,
    player: ExoPlayer,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
): @Composable (() -> Unit) = @Composable {
    // The player is passed on as the same object reference, and the dismiss and confirm callbacks
    // reach the popup unchanged.
    SubscribeScreenV2Popup(
        modifier = modifier,
        firstText = firstText,
        secondText = secondText,
        enabled = enabled,
        player = player,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}
