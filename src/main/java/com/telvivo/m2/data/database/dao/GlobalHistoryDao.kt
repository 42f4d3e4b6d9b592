/*
 * Room DAO for global_history. Besides insert, delete and full reads, it selects or deletes the
 * rows on either side of a given id by comparing ids.
 */
package com.telvivo.m2.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.telvivo.m2.data.database.model.GlobalHistory
import kotlinx.coroutines.flow.Flow

@Dao
interface GlobalHistoryDao {
    @Insert
    suspend fun insert(entity: GlobalHistory): Long

    @Delete
    suspend fun delete(entity: GlobalHistory): Int

    @Query("DELETE FROM global_history")
    suspend fun deleteAll(): Unit

    @Query("SELECT * FROM global_history ORDER BY id DESC")
    suspend fun getGlobalHistory(): List<GlobalHistory>

    @Query("SELECT * FROM global_history ORDER BY id DESC")
    fun observeGlobalHistory(): Flow<List<GlobalHistory>>

    /**
     * Returns strictly lower ids, newest first; with ids 1 to 5 and historyId 3, this returns 2
     * then 1.
     */
    @Query("""
        SELECT * FROM global_history 
        WHERE id < :historyId 
        ORDER BY id DESC
    """)
    suspend fun getPreviousHistories(historyId: Long): List<GlobalHistory>

    /**
     * Returns strictly higher ids, oldest first; with ids 1 to 5 and historyId 3, this returns 4
     * then 5.
     */
    @Query("""
        SELECT * FROM global_history 
        WHERE id > :historyId 
        ORDER BY id ASC
    """)
    suspend fun getNextHistories(historyId: Long): List<GlobalHistory>

    /**
     * Returns the same rows as getNextHistories but with no ORDER BY, so their order is not fixed.
     */
    @Query("""
        SELECT * FROM global_history 
        WHERE id > :historyId 
    """)
    suspend fun findAllAfter(historyId: Long): List<GlobalHistory>

    /**
     * Removes the rows that getNextHistories would return; with ids 1 to 5 and historyId 3, rows
     * 1, 2 and 3 remain.
     */
    @Query("""
        DELETE FROM global_history 
        WHERE id > :historyId
    """)
    suspend fun deleteAllAfter(historyId: Long): Unit
}
