/*
 * View model for the gallery screen that reads and resets a stored last gallery position through
 * the repository and logs a gallery permission analytics event. FactoryBuilder holds the
 * dependencies and turns them into a ViewModelProvider.Factory whose initializer constructs the
 * view model. Both position methods cast the repository to GalleryDataRepositoryImpl, so they
 * expect that implementation at runtime.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.OnBoardingEvents
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.data.repository.GalleryDataRepository
import com.telvivo.m2.data.repository.GalleryDataRepositoryImpl
import com.telvivo.m2.notifications.PushNotificationManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GalleryViewModel(
    val galleryDataRepository: GalleryDataRepository,
    val analyticsManager: AnalyticsManager,
    val dispatcherProvider: DispatcherProvider,
    val pushNotificationManager: PushNotificationManager,
) : ViewModel() {

    class FactoryBuilder(
        val galleryDataRepository: GalleryDataRepository,
        val analyticsManager: AnalyticsManager,
        dispatcherProvider: DispatcherProviderImpl,
        val pushNotificationManager: PushNotificationManager,
    ) {
        /**
         * Stores the concrete provider under the interface type, matching the view model's
         * constructor parameter.
         */
        val dispatcherProvider: DispatcherProvider = dispatcherProvider

        /**
         * Each call builds a new factory; its initializer runs only when a ViewModelProvider needs
         * a new instance.
         */
        fun create(): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    GalleryViewModel(
                        galleryDataRepository = galleryDataRepository,
                        analyticsManager = analyticsManager,
                        dispatcherProvider = dispatcherProvider,
                        pushNotificationManager = pushNotificationManager,
                    )
                }
            }
    }

    /**
     * Suspends until the stream emits, then returns lastPosition from that first value only, not
     * from later updates.
     */
    suspend fun getLastPosition() = (galleryDataRepository as GalleryDataRepositoryImpl).galleryDataStream.first().lastPosition

    // Resets the stored gallery position to the start
    fun clear() {
        // The write runs in viewModelScope, so clear returns before it finishes, and the write is
        // cancelled if the view model is cleared first.
        viewModelScope.launch {
            (galleryDataRepository as GalleryDataRepositoryImpl).setLastPosition(0)
        }
    }

    fun sendPermissionEvent(isGranted: Boolean) {
        // The access parameter encodes a grant as 1 and a denial as 0.
        val event = OnBoardingEvents.GalleryPermission("permission", params = mapOf("access" to if (isGranted) 1 else 0))
        analyticsManager.logEvent(event)
    }
}
