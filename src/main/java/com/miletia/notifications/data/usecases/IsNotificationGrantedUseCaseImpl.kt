/*
 * Tracks whether the app may post notifications, using NotificationManager.areNotificationsEnabled
 * as the source and a StateFlow as the shared state. The flow starts with the value read at
 * construction. A loop launched in NotificationsModule.scope refreshes it once a minute until
 * permission is granted. Each call to notificationGrantedFlow or invoke also reads the system
 * again and pushes that fresh value into the same flow.
 */
package com.miletia.notifications.data.usecases

import android.app.NotificationManager
import com.miletia.notifications.core.NotificationsModule
import com.miletia.notifications.domain.usecases.IsNotificationGrantedUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IsNotificationGrantedUseCaseImpl(
    private val systemNotificationManager: NotificationManager,
) : IsNotificationGrantedUseCase {

    private val isNotificationGrantedStateFlow =
        MutableStateFlow(systemNotificationManager.areNotificationsEnabled())

    init {
        // Polls once a minute until notifications get granted
        NotificationsModule.scope.launch {
            while (true) {
                systemNotificationManager.areNotificationsEnabled().let { isNotificationGranted ->
                    isNotificationGrantedStateFlow.update { isNotificationGranted }
                    // After the first grant the loop stops for good, so a later revocation is only
                    // picked up through notificationGrantedFlow or invoke.
                    if (isNotificationGranted) {
                        cancel()
                        return@launch
                    } else delay(60_000L)
                }
            }
        }
    }

    override operator fun invoke(): Boolean {
        return notificationGrantedFlow().value
    }

    override fun notificationGrantedFlow(): StateFlow<Boolean> =
        systemNotificationManager.areNotificationsEnabled().let { isNotificationGranted ->
            isNotificationGrantedStateFlow.update { isNotificationGranted }
            isNotificationGrantedStateFlow
        }
}
