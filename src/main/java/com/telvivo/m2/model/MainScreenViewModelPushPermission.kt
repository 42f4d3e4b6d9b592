/*
 * Stores the push permission state reported by notificationsManager in user data.
 */
package com.telvivo.m2.model

internal suspend fun MainScreenViewModel.syncPushPermission() {
    val isPermissionGranted = notificationsManager()
    userDataRepository.setPushPermission(isPermissionGranted)
}
