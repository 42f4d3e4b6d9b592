package com.telvivo.m2.core_common.model

/** The editor categories; categoryName is the name the remote config gives them. */
enum class RemoteCategoryTypes(val categoryName: String) {
    SCULPT("Sculpt"),
    RETOUCH("Retouch"),
    HAIR_COLOR("HairColor"),
    RESHAPE("Reshape"),
    BACKGROUND("Background"),
    FILTERS("Filters"),
    ADJUST("Adjust"),
    SKIN("Skin"),
    EYES("Eyes"),
    MAKEUP("Makeup"),
    SHAPE("Shape"),
    BEAUTIFY("Beautify"),
    UNCROP("Uncrop"),
    HAIRSTYLE("Hairstyle"),
    AI_BEAUTY("AIBeauty"),
    AI_REMOVE("AIRemove"),
    FIX("Fix"),
    MUSCLES("Muscles");

    companion object {
        /** Finds a type by its categoryName in lower case. */
        val mapName: Map<String, RemoteCategoryTypes> = entries.associateBy { it.categoryName.lowercase() }

        /** The remote type of each editor category that has one, matched by name. */
        val editorToRemoteMap: Map<EditorCategoryTypes, RemoteCategoryTypes> =
            EditorCategoryTypes.entries.mapNotNull { category ->
                entries.firstOrNull { it.name == category.name }?.let { category to it }
            }.toMap()
    }
}
