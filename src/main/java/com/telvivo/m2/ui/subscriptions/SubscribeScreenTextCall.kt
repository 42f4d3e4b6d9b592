/*
 * Wraps a SubscribeScreenText call as a no-argument composable that holds a modifier, a title and
 * a subtitle.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class SubscribeScreenTextCall(
  private val modifier: Modifier,
  private val title: String,
  private val subtitle: String,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // subtitle is passed as description.
    SubscribeScreenText(
      modifier = modifier,
      title = title,
      description = subtitle,
    )
  }
}
