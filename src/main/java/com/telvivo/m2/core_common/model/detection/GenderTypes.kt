package com.telvivo.m2.core_common.model.detection

/** A detected gender; value is the text stored in the database and sent with events. */
enum class GenderTypes(val value: String) {
    NONE("none"),
    MALE("male"),
    FEMALE("female"),
}
