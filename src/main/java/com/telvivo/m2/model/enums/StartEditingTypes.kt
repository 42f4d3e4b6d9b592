package com.telvivo.m2.model.enums

/** How the image being edited was taken: from the camera, or not known. */
enum class StartEditingTypes {
    UNDEFINED,
    CAMERA,
}
