package com.telvivo.m2.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.database.DatabaseTypeConverters
import com.telvivo.m2.data.database.model.GlobalHistory
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class GlobalHistoryDao_Impl(
  __db: RoomDatabase,
) : GlobalHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfGlobalHistory: EntityInsertAdapter<GlobalHistory>

  private val __deleteAdapterOfGlobalHistory: EntityDeleteOrUpdateAdapter<GlobalHistory>
  init {
    this.__db = __db
    this.__insertAdapterOfGlobalHistory = object : EntityInsertAdapter<GlobalHistory>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `global_history` (`history_id`,`image_id`,`key`,`datetime`,`tools`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GlobalHistory) {
        statement.bindLong(index = 1, value = entity.id)
        statement.bindLong(index = 2, value = entity.imageId)
        statement.bindText(index = 3, value = entity.key)
        val _tmp: String = entity.datetime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        statement.bindText(index = 4, value = _tmp)
        val _tmp_1: String = entity.appliedTools.joinToString(separator = ",") { it.name }
        statement.bindText(index = 5, value = _tmp_1)
      }
    }
    this.__deleteAdapterOfGlobalHistory = object : EntityDeleteOrUpdateAdapter<GlobalHistory>() {
      protected override fun createQuery(): String = "DELETE FROM `global_history` WHERE `history_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GlobalHistory) {
        statement.bindLong(index = 1, value = entity.id)
      }
    }
  }

  public override suspend fun insert(history: GlobalHistory): Long = performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
    __insertAdapterOfGlobalHistory.insertAndReturnId(_connection, history)
  }

  public override suspend fun getGlobalHistory(): List<GlobalHistory> {
    val _sql: String = "SELECT * FROM global_history ORDER BY history_id ASC"
    return performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "history_id")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
        val _columnIndexOfAppliedTools: Int = getColumnIndexOrThrow(_stmt, "tools")
        val _result: MutableList<GlobalHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: GlobalHistory
          val _tmpId: Long
          _tmpId = _stmt.getLong(index = _columnIndexOfId)
          val _tmpImageId: Long
          _tmpImageId = _stmt.getLong(index = _columnIndexOfImageId)
          val _tmpKey: String
          _tmpKey = _stmt.getText(index = _columnIndexOfKey)
          val _tmpDatetime: LocalDateTime
          val _tmp: String
          _tmp = _stmt.getText(index = _columnIndexOfDatetime)
          _tmpDatetime = DatabaseTypeConverters.toLocalDateTime(_tmp)
          val _tmpAppliedTools: List<EditorToolTypes>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(index = _columnIndexOfAppliedTools)
          _tmpAppliedTools = DatabaseTypeConverters.toEditorToolTypes(_tmp_1)
          _item = GlobalHistory(id = _tmpId, imageId = _tmpImageId, key = _tmpKey, datetime = _tmpDatetime,
              appliedTools = _tmpAppliedTools)
          _result.add(element = _item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getNextHistories(historyId: Long): List<GlobalHistory> {
    val _sql: String = "SELECT * FROM global_history WHERE history_id > ? ORDER BY history_id ASC"
    return performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(index = _argIndex, value = historyId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "history_id")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
        val _columnIndexOfAppliedTools: Int = getColumnIndexOrThrow(_stmt, "tools")
        val _result: MutableList<GlobalHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: GlobalHistory
          val _tmpId: Long
          _tmpId = _stmt.getLong(index = _columnIndexOfId)
          val _tmpImageId: Long
          _tmpImageId = _stmt.getLong(index = _columnIndexOfImageId)
          val _tmpKey: String
          _tmpKey = _stmt.getText(index = _columnIndexOfKey)
          val _tmpDatetime: LocalDateTime
          val _tmp: String
          _tmp = _stmt.getText(index = _columnIndexOfDatetime)
          _tmpDatetime = DatabaseTypeConverters.toLocalDateTime(_tmp)
          val _tmpAppliedTools: List<EditorToolTypes>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(index = _columnIndexOfAppliedTools)
          _tmpAppliedTools = DatabaseTypeConverters.toEditorToolTypes(_tmp_1)
          _item = GlobalHistory(id = _tmpId, imageId = _tmpImageId, key = _tmpKey, datetime = _tmpDatetime,
              appliedTools = _tmpAppliedTools)
          _result.add(element = _item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPreviousHistories(historyId: Long): List<GlobalHistory> {
    val _sql: String = "SELECT * FROM global_history WHERE history_id < ? ORDER BY history_id DESC"
    return performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(index = _argIndex, value = historyId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "history_id")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
        val _columnIndexOfAppliedTools: Int = getColumnIndexOrThrow(_stmt, "tools")
        val _result: MutableList<GlobalHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: GlobalHistory
          val _tmpId: Long
          _tmpId = _stmt.getLong(index = _columnIndexOfId)
          val _tmpImageId: Long
          _tmpImageId = _stmt.getLong(index = _columnIndexOfImageId)
          val _tmpKey: String
          _tmpKey = _stmt.getText(index = _columnIndexOfKey)
          val _tmpDatetime: LocalDateTime
          val _tmp: String
          _tmp = _stmt.getText(index = _columnIndexOfDatetime)
          _tmpDatetime = DatabaseTypeConverters.toLocalDateTime(_tmp)
          val _tmpAppliedTools: List<EditorToolTypes>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(index = _columnIndexOfAppliedTools)
          _tmpAppliedTools = DatabaseTypeConverters.toEditorToolTypes(_tmp_1)
          _item = GlobalHistory(id = _tmpId, imageId = _tmpImageId, key = _tmpKey, datetime = _tmpDatetime,
              appliedTools = _tmpAppliedTools)
          _result.add(element = _item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllAfter(historyId: Long): Unit {
    val _sql: String = "DELETE FROM global_history WHERE history_id > ?"
    return performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(index = _argIndex, value = historyId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM global_history"
    return performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(entity: GlobalHistory): Int = performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
    __deleteAdapterOfGlobalHistory.handle(_connection, entity)
  }

  public override fun observeGlobalHistory(): Flow<List<GlobalHistory>> {
    val _sql: String = "SELECT * FROM global_history ORDER BY history_id ASC"
    return createFlow(__db, false, arrayOf("global_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
      try {
        readHistories(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findAllAfter(historyId: Long): List<GlobalHistory> {
    val _sql: String = "SELECT * FROM global_history WHERE history_id > ?"
    return performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql = _sql)
      try {
        _stmt.bindLong(index = 1, value = historyId)
        readHistories(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  private fun readHistories(_stmt: SQLiteStatement): List<GlobalHistory> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "history_id")
    val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
    val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
    val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
    val _columnIndexOfAppliedTools: Int = getColumnIndexOrThrow(_stmt, "tools")
    val _result: MutableList<GlobalHistory> = mutableListOf()
    while (_stmt.step()) {
      _result.add(element = GlobalHistory(id = _stmt.getLong(index = _columnIndexOfId),
          imageId = _stmt.getLong(index = _columnIndexOfImageId), key = _stmt.getText(index = _columnIndexOfKey),
          datetime = DatabaseTypeConverters.toLocalDateTime(_stmt.getText(index = _columnIndexOfDatetime)),
          appliedTools = DatabaseTypeConverters.toEditorToolTypes(_stmt.getText(index = _columnIndexOfAppliedTools))))
    }
    return _result
  }
}
