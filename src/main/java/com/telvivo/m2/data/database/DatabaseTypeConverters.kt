/*
 * Converts stored text back into values. Timestamps go through LocalDateTime.parse. Tool lists are
 * split on commas and each name is looked up in EditorToolTypes.mapName, so empty text gives an
 * empty list and unknown names are dropped.
 */
package com.telvivo.m2.data.database

import com.telvivo.m2.core_common.model.EditorToolTypes
import java.time.LocalDateTime

object DatabaseTypeConverters {
    fun toLocalDateTime(value: String): LocalDateTime {
        return LocalDateTime.parse(value)
    }

    fun toEditorToolTypes(value: String): List<EditorToolTypes> {
        return value.takeIf { it.isNotEmpty() }?.split(",")
            ?.mapNotNull { EditorToolTypes.mapName[it] }
            ?: emptyList()
    }
}
