/*
 * Implements DetectionCacheDao with SQL run on Room's connection API. Each method prepares its
 * statement inside performSuspending, binds parameters by 1-based index, steps it, and closes it
 * in a finally block. Queries pass the read-only flag and deletes pass the transaction flag. find
 * and findLeastRecentlyUsed share readEntries, which turns every remaining row into a
 * DetectionCacheEntry by column name.
 */
package com.telvivo.m2.data.cache.core.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry

class DetectionCacheDao_Impl(
  __db: RoomDatabase,
) : DetectionCacheDao {
  private val __db: RoomDatabase = __db

  public override suspend fun find(cacheKey: String): DetectionCacheEntry? {
    val _sql: String = "SELECT * FROM detection_cache WHERE cacheKey = ?"
    // The flags open a read-only connection with no transaction; the deletes below invert them.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, cacheKey)
        // readEntries reads all matching rows; the first is returned, or null when no row matches.
        readEntries(_stmt).firstOrNull()
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(cacheKey: String): Unit {
    val _sql: String = "DELETE FROM detection_cache WHERE cacheKey = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, cacheKey)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findLeastRecentlyUsed(limit: Int): List<DetectionCacheEntry> {
    val _sql: String = "SELECT * FROM detection_cache ORDER BY lastAccess ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Example: with limit 2 and lastAccess values 5, 1, 9, the entries at 1 and 5 come back,
        // in that order.
        _stmt.bindLong(1, limit.toLong())
        readEntries(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAccessedBefore(before: Long): Unit {
    val _sql: String = "DELETE FROM detection_cache WHERE lastAccess < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The comparison is strict, so an entry whose lastAccess equals before is kept.
        _stmt.bindLong(1, before)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countByContentHash(contentHash: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM detection_cache WHERE contentHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, contentHash)
        // COUNT(*) yields one row, so the 0 branch is reached only if step finds none; the long is
        // narrowed to Int.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteWithoutBlob(): Unit {
    val _sql: String = "DELETE FROM detection_cache WHERE contentHash NOT IN (SELECT contentHash FROM content_blob)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // With content_blob empty, every entry is deleted.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Steps the statement until it reports no row, so the caller gets every row left;
   * getColumnIndexOrThrow throws when a column is missing from the result.
   */
  private fun readEntries(_stmt: SQLiteStatement): List<DetectionCacheEntry> {
    val _result: MutableList<DetectionCacheEntry> = mutableListOf()
    while (_stmt.step()) {
      _result.add(DetectionCacheEntry(
        cacheKey = _stmt.getText(getColumnIndexOrThrow(_stmt, "cacheKey")),
        imageKey = _stmt.getText(getColumnIndexOrThrow(_stmt, "imageKey")),
        detectionType = _stmt.getText(getColumnIndexOrThrow(_stmt, "detectionType")),
        personPosition = _stmt.getLong(getColumnIndexOrThrow(_stmt, "personPosition")).toInt(),
        contentHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "contentHash")),
        scalarPayload = _stmt.getText(getColumnIndexOrThrow(_stmt, "scalarPayload")),
        personCount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "personCount")).toInt(),
        partsPresent = _stmt.getLong(getColumnIndexOrThrow(_stmt, "partsPresent")).toInt(),
        lastAccess = _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastAccess")),
      ))
    }
    return _result
  }
}
