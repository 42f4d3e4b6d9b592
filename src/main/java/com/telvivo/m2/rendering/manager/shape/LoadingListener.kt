/*
 * Turns a drawer's loaded callback into a true value on a channel.
 */
package com.telvivo.m2.rendering.manager.shape

import kotlinx.coroutines.channels.ProducerScope

class LoadingListener(val scope: ProducerScope<Boolean>) {
    fun onLoaded() {
        scope.trySend(true)
    }
}
