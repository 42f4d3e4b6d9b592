/*
 * Room entity for global_history. Its imageId must match an existing active_image id, and deleting
 * or changing that id cascades to these rows.
 */
package com.telvivo.m2.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.time.LocalDateTime
import unnamed.RuntimeMarker3

@RuntimeMarker3
@Entity(tableName = "global_history",
    foreignKeys = [
        ForeignKey(
            entity = ActiveImage::class,
            parentColumns = ["id"],
            childColumns = ["imageId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
)
/**
 * Room can store the List, Map and LocalDateTime fields only through converters, and
 * EditorToolsConverter is registered here for this entity; the key property is stored in the
 * cacheKey column, which raw SQL must use.
 */
@TypeConverters(EditorToolsConverter::class)
data class GlobalHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val imageId: Long,
    @ColumnInfo(name = "cacheKey")
    val key: String,
    val datetime: LocalDateTime = LocalDateTime.now(),
    val appliedTools: List<EditorToolTypes> = emptyList(),
    val detectionKeys: Map<String, String> = emptyMap(),
    val blurKey: String? = null
)
