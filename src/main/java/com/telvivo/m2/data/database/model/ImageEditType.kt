package com.telvivo.m2.data.database.model

/**
 * Whether the active image is still being edited or was finished (sent to the sharing screen);
 * stored in active_image.edit_type by constant name.
 */
enum class ImageEditType {
    EDITING,
    DONE,
}
