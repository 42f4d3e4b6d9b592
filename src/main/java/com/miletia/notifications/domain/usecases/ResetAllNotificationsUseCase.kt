/*
 * Contract with one named method, reset, which is not an operator and takes and returns nothing.
 */
package com.miletia.notifications.domain.usecases

interface ResetAllNotificationsUseCase {
    fun reset()
}
