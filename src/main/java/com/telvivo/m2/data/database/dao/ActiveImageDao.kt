/*
 * Room DAO for active_image. All its reads use LIMIT 1, so they return one row, or null when the
 * table is empty. Writes insert, rewrite whole rows, set single columns by id, or delete.
 */
package com.telvivo.m2.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.database.model.ImageEditType
import kotlinx.coroutines.flow.Flow
import unnamed.ActiveImageWithHistory

@Dao
interface ActiveImageDao {
    /**
     * Observes the single active image.
     */
    @Query("SELECT * FROM active_image LIMIT 1")
    fun observeActiveImage(): Flow<ActiveImage?>

    /**
     * Observes the single active image along with its edit history.
     */
    @Transaction
    @Query("SELECT * FROM active_image LIMIT 1")
    fun observeActiveImageWithHistory(): Flow<ActiveImageWithHistory?>

    @Query("SELECT * FROM active_image LIMIT 1")
    suspend fun getActiveImage(): ActiveImage?

    @Transaction
    @Query("SELECT * FROM active_image LIMIT 1")
    suspend fun getActiveImageHistory(): ActiveImageWithHistory?

    @Insert
    suspend fun insert(entity: ActiveImage): Long

    @Update
    suspend fun update(image: ActiveImage)

    /**
     * Changes only editType; if no row has imageId, nothing is updated and no error is raised.
     */
    @Query("""
    UPDATE active_image 
    SET editType = :type 
    WHERE id = :imageId
    """)
    suspend fun updateEditType(imageId: Long, type: ImageEditType)

    @Query("""
    UPDATE active_image
    SET sourceType = :type
    WHERE id = :imageId
    """)
    suspend fun updateSourceType(imageId: Long, type: ImageSourceTypes)

    /**
     * With foreign keys enforced, the CASCADE rule on GlobalHistory also deletes every
     * global_history row whose imageId matches.
     */
    @Query("DELETE FROM active_image WHERE id = :imageId")
    suspend fun delete(imageId: Long)

    @Query("DELETE FROM active_image")
    suspend fun deleteAll(): Unit
}
