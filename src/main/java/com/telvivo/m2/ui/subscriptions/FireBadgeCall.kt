/*
 * Holds a modifier and an ExoPlayer, and when invoked as a composable lambda it draws FireBadge
 * with them.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.exoplayer.ExoPlayer

private class FireBadgeCall(
  private val modifier: Modifier,
  private val player: ExoPlayer,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    FireBadge(
      modifier = modifier,
      exoPlayer = player,
    )
  }
}
