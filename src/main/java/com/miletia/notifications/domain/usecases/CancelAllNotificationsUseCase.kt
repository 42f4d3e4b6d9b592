/*
 * Declares a callable contract taking no arguments and returning nothing, invoked with call
 * syntax.
 */
package com.miletia.notifications.domain.usecases

interface CancelAllNotificationsUseCase {
    operator fun invoke()
}
