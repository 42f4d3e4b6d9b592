/*
 * Holds a single shared dispatcher provider, created when the object is first accessed.
 */
package com.telvivo.m2.data.storage

import com.telvivo.m2.core_common.provider.DispatcherProviderImpl

object FileStorageCreator {
    val dispatcherProvider: DispatcherProviderImpl = DispatcherProviderImpl()
}
