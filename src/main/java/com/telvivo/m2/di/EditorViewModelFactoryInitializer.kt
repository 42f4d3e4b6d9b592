/*
 * Passes twenty-six of the container's dependencies, read inside with(appContainer), to
 * EditorViewModel.FactoryBuilder.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.EditorViewModel

/** Makes the EditorViewModel factory builder from the container; its create() makes the factory. */
class EditorViewModelFactoryInitializer(private val appContainer: AppContainer) {
    /**
     * Each call makes a new builder.
     */
    fun initialize(): EditorViewModel.FactoryBuilder = with(appContainer) {
        // Arguments are positional, so their order must follow the builder's parameter list; two
        // swapped arguments of the same type would still compile.
        EditorViewModel.FactoryBuilder(
            app, analyticsManager, billingManager, toolsRepository, userDataRepository, galleryDataRepository,
            categoryProvider, resourceProvider, dispatcherProvider, sessionManager, surfaceHolder, gestureItemHolder,
            notificationManager, subscriptionsManager, settingsManager, apiServiceProvider, apiServiceHolder,
            logManager, renderersManager, detectionManager, adsManager, remoteConfigManager, activeImageStore,
            toolsProvider, activityLifecycleManager, assetPackManager,
        )
    }
}
