package com.telvivo.m2.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import unnamed.EditType
import unnamed.GenderType
import unnamed.RaceType
import unnamed.SourceType

/**
 * Leave id at 0 so Room generates the key on insert. insert returns that id, which update and
 * delete then need.
 */
@Entity(tableName = "active_image")
data class ActiveImage constructor(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val editType: EditType = EditType.EDITING,
    val format: String = "",
    val album: String = "",
    val resolution: String = "",
    val sourceType: SourceType = SourceType.UNDEFINED,
    val facesCount: Int = 0,
    val age: Int? = null,
    val gender: GenderType? = null,
    val race: RaceType? = null
)
