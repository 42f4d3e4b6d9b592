package com.telvivo.m2.data.model

/**
 * What made SpecialOfferScreensManager open a special offer: the app coming back from the
 * background, or a new session.
 */
enum class TriggerTypes {
    BACKGROUND,
    NEW_SESSION,
}
