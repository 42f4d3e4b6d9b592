/*
 * Single-row table: the default id 1 keeps one stored globalHistoryId.
 */
package com.telvivo.m2.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "active_history")
data class ActiveHistory(
    @PrimaryKey
    val id: Long = 1L,
    val globalHistoryId: Long,
)
