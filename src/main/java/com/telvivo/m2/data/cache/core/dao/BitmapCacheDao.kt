package com.telvivo.m2.data.cache.core.dao

import androidx.room.Dao

/**
 * Access to the bitmap_cache table (rows of BitmapCacheEntry). The program reads it through
 * ActiveImageHistoryDatabase.bitmapCacheDao() and calls no query on it yet.
 */
@Dao
interface BitmapCacheDao
