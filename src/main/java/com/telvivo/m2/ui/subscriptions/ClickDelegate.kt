/*
 * Wraps onClick in a new lambda that calls it each time it is invoked.
 */
package com.telvivo.m2.ui.subscriptions

private fun clickDelegate(onClick: () -> Unit): () -> Unit = { onClick() }
