/*
 * Supplies a new EditorToolsProviderImpl, typed as EditorToolsProvider, on each call.
 */
package com.telvivo.m2.di

import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.provider.EditorToolsProviderImpl

/** As AppContainerLambda60's first case. */
class ToolsProviderInitializer {
    fun initialize(): EditorToolsProvider = EditorToolsProviderImpl()
}
