package com.telvivo.m2.core_common.model

/** The editor categories as the remote config names them, in lower case. */
enum class RemoteCategoryTypes {
    SCULPT,
    RETOUCH,
    HAIR_COLOR,
    RESHAPE,
    BACKGROUND,
    FILTERS,
    ADJUST,
    SKIN,
    EYES,
    MAKEUP,
    SHAPE,
    BEAUTIFY,
    UNCROP,
    HAIRSTYLE,
    AI_BEAUTY,
    AI_REMOVE,
    FIX,
    MUSCLES;

    companion object {
        /** Finds a type by its lower-case name. */
        val mapName: Map<String, RemoteCategoryTypes> = entries.associateBy { it.name.lowercase() }

        /** The remote type of each editor category that has one, matched by name. */
        val editorToRemoteMap: Map<EditorCategoryTypes, RemoteCategoryTypes> =
            EditorCategoryTypes.entries.mapNotNull { category ->
                entries.firstOrNull { it.name == category.name }?.let { category to it }
            }.toMap()
    }
}
