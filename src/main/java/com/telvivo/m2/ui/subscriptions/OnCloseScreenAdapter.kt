/*
 * Adapts onCloseScreen into a fresh lambda that forwards each call to it.
 */
package com.telvivo.m2.ui.subscriptions

private fun onCloseScreenAdapter(onCloseScreen: () -> Unit): () -> Unit = { onCloseScreen() }
