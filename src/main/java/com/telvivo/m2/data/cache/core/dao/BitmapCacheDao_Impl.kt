/*
 * Implements BitmapCacheDao over the given RoomDatabase, which it keeps but never queries.
 */
package com.telvivo.m2.data.cache.core.dao

import androidx.room.RoomDatabase

class BitmapCacheDao_Impl(
  __db: RoomDatabase,
) : BitmapCacheDao {
  private val __db: RoomDatabase = __db
}
