/*
 * Runs one of three lambdas chosen by classId, each of which casts the shared value to a different
 * type. Id 0 builds MainScreenViewModel's factory builder from fourteen AppContainer dependencies,
 * and id 1 builds an UncropManager for an EditorActivity. Any other id removes a Firebase Remote
 * Config update listener registration.
 */
package com.telvivo.m2.di

import com.telvivo.m2.model.MainScreenViewModel
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.uncrop.UncropManager
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration

class MainScreenViewModelFactoryLambda(
    private val value: Any,
    private val classId: Int,
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                val container = value as AppContainer
                MainScreenViewModel.FactoryBuilder(
                    container.app, container.billingManager,
                    container.userDataRepository, container.notificationManager,
                    container.subscriptionsManager,
                    container.sessionManager,
                    container.detectionManager,
                    container.adsManager,
                    container.specialOfferScreensManager,
                    container.activeImageStore, container.analyticsManager,
                    container.galleryDataRepository,
                    container.activityLifecycleManager,
                    container.remoteConfigManager
                )
            }

            1 -> {
                val activity = value as EditorActivity
                // The manager receives the activity together with its binding and editor view
                // model, all read from that same activity at call time.
                UncropManager(
                    activity, activity.binding, activity.editorViewModel
                )
            }

            else -> (value as ConfigUpdateListenerRegistration).remove()
        }
}
