/*
 * Suspending producer of a T, wrapped in RemoteResult, for request headers.
 */
package com.telvivo.m2.network.provider

import com.telvivo.m2.network.model.RemoteResult

interface HeadersProvider<T> {
    suspend fun makeHeaders(): RemoteResult<T>
}
