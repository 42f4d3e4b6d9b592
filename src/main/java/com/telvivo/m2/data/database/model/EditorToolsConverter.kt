/*
 * Room converter pair for a tool list: writing joins the enum constant names with commas, and
 * reading hands the string to DatabaseTypeConverters.
 */
package com.telvivo.m2.data.database.model

import androidx.room.TypeConverter
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.database.DatabaseTypeConverters

/**
 * Stores GlobalHistory.appliedTools as the comma-separated tool names in global_history.tools.
 */
class EditorToolsConverter {
    /**
     * No spaces follow the commas.
     */
    @TypeConverter
    fun fromEditorToolTypes(value: List<EditorToolTypes>): String = value.joinToString(separator = ",") { it.name }

    @TypeConverter
    fun toEditorToolTypes(value: String): List<EditorToolTypes> = DatabaseTypeConverters.toEditorToolTypes(value)
}
