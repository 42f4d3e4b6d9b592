package com.telvivo.m2.core_common.model.detection

/**
 * A detected race, indexed by the recognizer's highest score; value is the text stored in the
 * database and sent with events.
 */
enum class RaceTypes(val value: String) {
    AFRICAN("0"),
    NOT_AFRICAN("1"),
    NOT_DETECTED("2"),
}
