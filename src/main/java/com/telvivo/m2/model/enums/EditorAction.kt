package com.telvivo.m2.model.enums

/** How a category screen is left; [actionName] is the value analytics logs. */
enum class EditorAction(val actionName: String) {
    APPLY("apply"),
    CLOSE("close"),
}
