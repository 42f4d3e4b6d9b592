package com.telvivo.m2.model.enums

/** Where an edited image is exported to; [actionName] is the analytics "shareTo" value. */
enum class ExportAction(val actionName: String) {
    SAVE("save"),
    INSTAGRAM("instagram"),
    FACEBOOK("facebook"),
    OTHER("other"),
}
