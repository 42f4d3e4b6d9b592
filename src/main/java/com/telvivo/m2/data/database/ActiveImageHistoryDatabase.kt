/*
 * Declares the Room database contract with one abstract accessor per DAO, covering the active
 * image, its global and active history, and the content blob, detection and bitmap caches;
 * ActiveImageHistoryDatabase_Impl supplies each accessor.
 */
package com.telvivo.m2.data.database

import androidx.room.RoomDatabase
import com.telvivo.m2.data.cache.core.dao.BitmapCacheDao as CacheDao
import com.telvivo.m2.data.cache.core.dao.ContentBlobDao
import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao
import com.telvivo.m2.data.database.dao.ActiveHistoryDao
import com.telvivo.m2.data.database.dao.ActiveImageDao
import com.telvivo.m2.data.database.dao.GlobalHistoryDao

abstract class ActiveImageHistoryDatabase : RoomDatabase() {
    abstract fun activeImageDao(): ActiveImageDao
    abstract fun globalHistoryDao(): GlobalHistoryDao
    abstract fun activeHistoryDao(): ActiveHistoryDao
    abstract fun contentBlobDao(): ContentBlobDao
    abstract fun detectionCacheDao(): DetectionCacheDao
    abstract fun bitmapCacheDao(): CacheDao
}
