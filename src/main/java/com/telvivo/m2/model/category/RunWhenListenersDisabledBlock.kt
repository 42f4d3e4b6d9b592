/*
 * Suspend wrapper that runs the block at once on the caller's coroutine.
 */
package com.telvivo.m2.model.category

private suspend fun runWhenListenersDisabledBlock(block: () -> Unit) {
    block.invoke()
}
