/*
 * Room DAO for active_history, whose entity defaults its key to 1, so upsert replaces that row
 * instead of adding more. Reads return the row as ActiveHistoryInternalData, either once or as a
 * Flow that emits again on table changes, and give null when the table is empty.
 */
package com.telvivo.m2.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.telvivo.m2.data.database.model.ActiveHistory
import com.telvivo.m2.data.database.model.ActiveHistoryInternalData
import kotlinx.coroutines.flow.Flow

@Dao
interface ActiveHistoryDao {
    @Upsert
    suspend fun upsert(entity: ActiveHistory)

    @Delete
    suspend fun delete(entity: ActiveHistory): Int

    @Query("DELETE FROM active_history")
    suspend fun deleteAll(): Unit

    @Query("SELECT * FROM active_history")
    suspend fun getActiveHistoryData(): ActiveHistoryInternalData?

    @Transaction
    @Query("SELECT * FROM active_history")
    fun observeActiveHistoryData(): Flow<ActiveHistoryInternalData?>
}
