package com.telvivo.m2.data.model

/**
 * What made SpecialOfferScreensManager open a special offer: the app coming back from the
 * background, or a new session. trigger is the value analytics events carry for it.
 */
enum class TriggerTypes(val trigger: String) {
    BACKGROUND("background"),
    NEW_SESSION("new_session"),
}
