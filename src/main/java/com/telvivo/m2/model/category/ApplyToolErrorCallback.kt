/*
 * Wraps a RemoteError handler and forwards each error to it unchanged.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.network.exception.RemoteError

class ApplyToolErrorCallback(private val handler: (RemoteError) -> Unit) : (RemoteError) -> Unit {
    override fun invoke(error: RemoteError) {
        handler(error)
    }
}
