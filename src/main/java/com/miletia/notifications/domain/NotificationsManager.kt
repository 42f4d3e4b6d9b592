/*
 * Joins the ScheduleNotification, UnscheduleNotification, IsNotificationGranted and
 * ResetAllNotifications use-case interfaces into one public type that adds no members of its own.
 */
package com.miletia.notifications.domain

import com.miletia.notifications.domain.usecases.IsNotificationGrantedUseCase
import com.miletia.notifications.domain.usecases.ResetAllNotificationsUseCase
import com.miletia.notifications.domain.usecases.ScheduleNotificationUseCase
import com.miletia.notifications.domain.usecases.UnscheduleNotificationUseCase

interface NotificationsManager :
    ScheduleNotificationUseCase,
    UnscheduleNotificationUseCase,
    IsNotificationGrantedUseCase, ResetAllNotificationsUseCase
