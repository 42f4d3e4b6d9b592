package com.telvivo.m2.model

import kotlinx.coroutines.flow.first

/**
 * Reads the fast notifications preference from the user data stream for the settings manager
 */
internal suspend inline fun EditorViewModel.syncUseFastNotifications() {
    val manager = settingsManager
    // first() suspends until the stream emits, then reads only that one value.
    val useFastNotifications = userDataRepository.userDataStream.first().useFastNotifications
    manager.javaClass
}
