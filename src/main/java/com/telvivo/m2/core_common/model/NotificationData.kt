/*
 * Pairs a notification ID with how many times it has been shown.
 */
package com.telvivo.m2.core_common.model

data class NotificationData(val notificationID: Int, val shownCount: Int)
