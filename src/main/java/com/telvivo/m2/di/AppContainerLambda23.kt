/*
 * Runs one of three bodies on the untyped target, chosen by classId. Id 0 builds an
 * AdjustToolsViewModel.FactoryBuilder from twelve AppContainer dependencies. Id 1 passes target,
 * cast to Function1, to an ExposedDropdownMenuKt helper. Any other id returns the current page of
 * a PagerState.
 */
package com.telvivo.m2.di

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExposedDropdownMenuKt

import com.telvivo.m2.model.category.AdjustToolsViewModel

/**
 * Shared provider lambda; [classId] selects which body runs on [target].
 */
class AppContainerLambda23(val target: Any?, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // If id 0 is paired with a target that is not an AppContainer, this cast throws.
                // Each instance must be built with a matching classId and target.
                val appContainer = target as AppContainer
                AdjustToolsViewModel.FactoryBuilder(appContainer.toolsProvider, appContainer.resourceProvider, appContainer.toolsRepository, appContainer.userDataRepository, appContainer.surfaceHolder, appContainer.sessionManager, appContainer.dispatcherProvider, appContainer.app, appContainer.billingManager, appContainer.adsManager, appContainer.remoteConfigManager, appContainer.assetHelper)
            }
            1 -> ExposedDropdownMenuKt.`$r8$lambda$al_mrD4uPZ2jxt96BulGRmY5ghs`(target as Function1<*, *>)
            else -> (target as PagerState).currentPage
        }
    }
}
