/*
 * Builds a RetouchToolsViewModel.FactoryBuilder from nine AppContainer dependencies when classId
 * is 0. For any other id it reads a MutableState and casts its value to Boolean, so a non-Boolean
 * value throws.
 */
package com.telvivo.m2.di

import androidx.compose.runtime.MutableState

import com.telvivo.m2.model.category.RetouchToolsViewModel

/**
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda24(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = target as AppContainer
                // A new FactoryBuilder is made on every invoke, and nothing here keeps or reuses
                // it.
                RetouchToolsViewModel.FactoryBuilder(appContainer.app, appContainer.toolsProvider, appContainer.resourceProvider, appContainer.billingManager, appContainer.toolsRepository, appContainer.userDataRepository, appContainer.surfaceHolder, appContainer.adsManager, appContainer.remoteConfigManager)
            }
            else -> (target as MutableState<*>).value as Boolean
        }
    }
}
