/*
 * Sets a graphics layer's horizontal and vertical scale to the current value of one Float state,
 * so a single animated value scales both axes equally.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AnimatedScaleLayer(
    val animationState: State<Float>,
) : (GraphicsLayerScope) -> Unit {
  override operator fun invoke(scope: GraphicsLayerScope) {
    scope.scaleX = animationState.value
    scope.scaleY = animationState.value
  }
}
