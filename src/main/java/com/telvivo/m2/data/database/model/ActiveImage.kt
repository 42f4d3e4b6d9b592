/*
 * Room entity for active_image. An id of 0 lets Room generate the key on insert, and the other
 * defaults give an editing image with empty text fields, an UNDEFINED source, no faces, and null
 * age, gender and race.
 */
package com.telvivo.m2.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.RaceTypes

@Entity(tableName = "active_image")
data class ActiveImage constructor(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val editType: ImageEditType = ImageEditType.EDITING,
    val format: String = "",
    val album: String = "",
    val resolution: String = "",
    val sourceType: ImageSourceTypes = ImageSourceTypes.UNDEFINED,
    val facesCount: Int = 0,
    val age: Int? = null,
    val gender: GenderTypes? = null,
    val race: RaceTypes? = null
)
