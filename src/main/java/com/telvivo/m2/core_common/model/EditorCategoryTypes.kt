/*
 * Names the editor's tool categories; mapName looks one up by its stored categoryName.
 */
package com.telvivo.m2.core_common.model

/** The editor's tool categories. */
enum class EditorCategoryTypes(val categoryName: String) {
    SCULPT("sculpt"),
    RETOUCH("retouch"),
    HAIR_COLOR("hair_color"),
    RESHAPE("reshape"),
    BACKGROUND("background"),
    FILTERS("filters"),
    ADJUST("adjust"),
    SKIN("skin"),
    EYES("eyes"),
    MAKEUP("makeup"),
    SHAPE("shape"),
    BEAUTIFY("beautify"),
    UNCROP("uncrop"),
    HAIRSTYLE("hairstyle"),
    BODY("body"),
    AI_BEAUTY("ai_beauty"),
    AI_REMOVE("ai_remove"),
    FIX("fix"),
    MUSCLES("muscles"),
    /**
     * RemoteCategoryTypes has no entry with this name or with BODY's, so editorToRemoteMap leaves
     * both out.
     */
    UNDEFINED("undefined");

    companion object {
        /** Finds a category by the categoryName it was stored under. */
        val mapName: Map<String, EditorCategoryTypes> = entries.associateBy { it.categoryName }
    }
}
