package com.telvivo.m2.resources

/** Where the sharing screen sends the edited image. */
enum class SharingOptionType {
    SAVE_TO_GALLERY,
    INSTAGRAM,
    FACEBOOK,
    OTHER,
}
