/*
 * Holds the arguments for one AnimatedImage call so the call can be passed around as a no-argument
 * composable.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.exoplayer.ExoPlayer

private class AnimatedImageCall(
  private val modifier: Modifier,
  private val player: ExoPlayer,
  private val durationMillis: Long,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // durationMillis goes in as delayMillis.
    AnimatedImage(
      modifier = modifier,
      exoPlayer = player,
      delayMillis = durationMillis,
    )
  }
}
