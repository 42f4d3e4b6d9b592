package com.telvivo.m2.model.category

import kotlinx.coroutines.CoroutineScope

// Wraps the block into a coroutine body that simply runs it
internal fun runWhenListenersDisabledBlock(block: () -> Unit): suspend CoroutineScope.() -> Unit = {
    block()
}
