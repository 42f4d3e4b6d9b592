/*
 * Adds no members to LogNotification; only the type name tells it apart.
 */
package com.miletia.notifications.domain.usecases

interface LogNotificationNotAllowedToShowUseCase : LogNotification
