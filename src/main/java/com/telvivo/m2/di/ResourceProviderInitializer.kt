/*
 * Returns the ResourceProviderImpl object, so every call yields the same instance.
 */
package com.telvivo.m2.di

import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.provider.ResourceProviderImpl

class ResourceProviderInitializer {
    fun initialize(): ResourceProvider = ResourceProviderImpl
}
