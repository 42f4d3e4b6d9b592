/*
 * Same shape as LogScheduleNotificationUseCase, but a separate type, so neither can be passed
 * where the other is required.
 */
package com.miletia.notifications.domain.usecases

interface LogUnscheduleNotificationUseCase : LogNotificationInfo
