package com.telvivo.m2.core_common.model

/** Where the active image came from; typeName is stored in the database and sent with events. */
enum class ImageSourceTypes(val typeName: String) {
    UNDEFINED("undefined"),
    None("none"),
    OPEN_VIA_SHARE("open_via_share"),
    PREVIOUS_SESSION("previous_session");

    companion object {
        /** The source stored under typeName, or UNDEFINED for an unknown name. */
        fun getByName(typeName: String): ImageSourceTypes =
            entries.firstOrNull { it.typeName == typeName } ?: UNDEFINED
    }
}
