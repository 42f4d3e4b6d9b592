/*
 * Runs each ContentBlobDao query on a connection from performSuspending: the statement is
 * prepared, its ? placeholders are bound from index 1, it is stepped, and it is closed in finally
 * whether or not reading throws. The reads run read-only outside a transaction, and the UPDATE and
 * DELETE run inside one.
 */
package com.telvivo.m2.data.cache.core.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telvivo.m2.data.cache.core.model.ContentBlobEntry

class ContentBlobDao_Impl(
  __db: RoomDatabase,
) : ContentBlobDao {
  private val __db: RoomDatabase = __db

  public override suspend fun find(contentHash: String): ContentBlobEntry? {
    // Only the first row is read; no match gives null.
    val _sql: String = "SELECT * FROM content_blob WHERE contentHash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, contentHash)
        if (_stmt.step()) {
          // Columns are found by name, so their order in the table does not matter, and a missing
          // one throws; refCount is read as a long and cut to Int.
          ContentBlobEntry(
            contentHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "contentHash")),
            dirPath = _stmt.getText(getColumnIndexOrThrow(_stmt, "dirPath")),
            sizeBytes = _stmt.getLong(getColumnIndexOrThrow(_stmt, "sizeBytes")),
            refCount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "refCount")).toInt(),
            createdAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
            lastAccess = _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastAccess")),
          )
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun touch(contentHash: String, timestamp: Long): Unit {
    // A hash with no row updates nothing and raises no error.
    val _sql: String = "UPDATE content_blob SET lastAccess = ? WHERE contentHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, timestamp)
        _stmt.bindText(2, contentHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun totalSizeBytes(): Long? {
    val _sql: String = "SELECT SUM(sizeBytes) FROM content_blob"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SUM over no rows yields one row holding SQL NULL, which the isNull check maps to null
        // rather than 0.
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findOrphaned(): List<ContentBlobEntry> {
    // A negative refCount counts as orphaned too.
    val _sql: String = "SELECT * FROM content_blob WHERE refCount <= 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ContentBlobEntry> = mutableListOf()
        // Rows are collected in the order SQLite returns them; no match gives an empty list.
        while (_stmt.step()) {
          _result.add(ContentBlobEntry(
            contentHash = _stmt.getText(getColumnIndexOrThrow(_stmt, "contentHash")),
            dirPath = _stmt.getText(getColumnIndexOrThrow(_stmt, "dirPath")),
            sizeBytes = _stmt.getLong(getColumnIndexOrThrow(_stmt, "sizeBytes")),
            refCount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "refCount")).toInt(),
            createdAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
            lastAccess = _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastAccess")),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(contentHash: String): Unit {
    // Deleting an absent hash changes nothing.
    val _sql: String = "DELETE FROM content_blob WHERE contentHash = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, contentHash)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
