/*
 * Exposes one Boolean both as a direct call and as a StateFlow, which always holds a current value
 * for observers.
 */
package com.miletia.notifications.domain.usecases

import kotlinx.coroutines.flow.StateFlow

interface IsNotificationGrantedUseCase {
    operator fun invoke(): Boolean
    fun notificationGrantedFlow(): StateFlow<Boolean>
}
