package com.telvivo.m2.model.permissions

/**
 * Access to the device's photos: all of them, only those the user selected (Android 14), or none.
 */
enum class ImagePermissionsStatus {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
}
