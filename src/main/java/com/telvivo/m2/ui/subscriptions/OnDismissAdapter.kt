/*
 * Wraps a no-argument callback in a function object that simply calls it.
 */
package com.telvivo.m2.ui.subscriptions

class OnDismissAdapter(
    val onDismiss: () -> Unit,
) : () -> Unit {
  override operator fun invoke() {
    onDismiss.invoke()
  }
}
