/*
 * Reads and writes the active_history table through Room; each of its rows points at a
 * global_history row by history_id. The write methods (upsert, delete and deleteAll) each run in a
 * writable transaction through performSuspending. getActiveHistoryData runs the join query once.
 * observeActiveHistoryData wraps the same query in a Flow that re-runs when either table changes.
 * Both map the newest active_history row and its joined global_history row into
 * ActiveHistoryInternalData, together with is_first and is_last flags.
 */
package com.telvivo.m2.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.database.DatabaseTypeConverters
import com.telvivo.m2.data.database.model.ActiveHistory
import com.telvivo.m2.data.database.model.ActiveHistoryInternalData
import com.telvivo.m2.data.database.model.GlobalHistory
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * The two adapters are built once in init and reused on every call, so building them has no
 * per-call cost.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
class ActiveHistoryDao_Impl(
  __db: RoomDatabase,
) : ActiveHistoryDao {
  /**
   * Every query runs against this database; the same instance is handed to performSuspending and
   * createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Deletes by primary key only, so just entity.id is bound and the other fields of the passed
   * ActiveHistory are ignored.
   */
  private val __deleteAdapterOfActiveHistory: EntityDeleteOrUpdateAdapter<ActiveHistory>

  /**
   * Pairs an insert with an update: Room tries the insert first and, on a unique-constraint
   * conflict, runs the update for the same entity instead.
   */
  private val __upsertAdapterOfActiveHistory: EntityUpsertAdapter<ActiveHistory>
  init {
    this.__db = __db
    this.__deleteAdapterOfActiveHistory = object : EntityDeleteOrUpdateAdapter<ActiveHistory>() {
      protected override fun createQuery(): String =
          "DELETE FROM `active_history` WHERE `active_history_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ActiveHistory) {
        var _tmp: Long = entity.id
        statement.bindLong(1, _tmp)
      }
    }
    this.__upsertAdapterOfActiveHistory = EntityUpsertAdapter<ActiveHistory>(object :
        EntityInsertAdapter<ActiveHistory>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. For example, id
      // 0 with globalHistoryId 7 gets a fresh active_history_id, while id 4 is inserted as 4, or
      // falls back to the update if row 4 already exists.
      protected override fun createQuery(): String =
          "INSERT INTO `active_history` (`active_history_id`,`history_id`) VALUES (nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: ActiveHistory) {
        var _tmp: Long = entity.id
        statement.bindLong(1, _tmp)
        statement.bindLong(2, entity.globalHistoryId)
      }
    }, object : EntityDeleteOrUpdateAdapter<ActiveHistory>() {
      protected override fun createQuery(): String =
          "UPDATE `active_history` SET `active_history_id` = ?,`history_id` = ? WHERE `active_history_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ActiveHistory) {
        var _tmp: Long = entity.id
        statement.bindLong(1, _tmp)
        statement.bindLong(2, entity.globalHistoryId)
        // The same id is bound again for the WHERE placeholder, so the update keeps the primary
        // key and only history_id actually changes.
        var _tmp_1: Long = entity.id
        statement.bindLong(3, _tmp_1)
      }
    })
  }

  /**
   * The arguments false, true request a writable connection inside a transaction, so the insert
   * attempt and any fallback update happen together.
   */
  public override suspend fun upsert(item: ActiveHistory): Unit = performSuspending(__db, false, true) _ConnectionFun@{ _connection ->
    __upsertAdapterOfActiveHistory.upsert(_connection, item)
  }

  /**
   * Returns how many rows were deleted, which is 0 when no row has item.id.
   */
  public override suspend fun delete(item: ActiveHistory): Int = performSuspending(__db, false, true) _ConnectionFun@{ _connection ->
    __deleteAdapterOfActiveHistory.handle(_connection, item)
  }

  /**
   * A DELETE without WHERE empties the table; it returns no rows, so a single step is enough and
   * its result is ignored.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) _ConnectionFun@{ _connection ->
    val _sql: String = "DELETE FROM active_history"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Runs in a read-only transaction. Returns null only when active_history is empty. A pointer
   * whose history_id matches no global_history row still yields a result, with a null history.
   */
  public override suspend fun getActiveHistoryData(): ActiveHistoryInternalData? = performSuspending(__db, true, true) _ConnectionFun@{ _connection ->
    val _sql: String = """
        |
        |        SELECT
        |            active_global_history.*,
        |            (active_global_history.history_id = (SELECT MIN(history_id) FROM global_history)) AS is_first,
        |            (active_global_history.history_id = (SELECT MAx(history_id) FROM global_history)) AS is_last
        |        FROM active_history
        |        LEFT JOIN (
        |            SELECT * FROM global_history
        |        ) active_global_history ON active_history.history_id = active_global_history.history_id
        |        ORDER BY active_history_id DESC LIMIT 1
        |    
        """.trimMargin()
    // ORDER BY active_history_id DESC LIMIT 1 picks the highest-numbered pointer row. is_first and
    // is_last compare that row's history_id with the smallest and largest history_id in
    // global_history. For example, with global ids 3, 5 and 9 and a pointer at 9, is_first is 0
    // and is_last is 1.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfHistoryId: Int = getColumnIndexOrThrow(_stmt, "history_id")
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
      val _columnIndexOfTools: Int = getColumnIndexOrThrow(_stmt, "tools")
      val _columnIndexOfIsFirst: Int = getColumnIndexOrThrow(_stmt, "is_first")
      val _columnIndexOfIsLast: Int = getColumnIndexOrThrow(_stmt, "is_last")
      val _result: ActiveHistoryInternalData?
      if (_stmt.step()) {
        // The flags arrive as SQLite integers and any non-zero value counts as true. When the join
        // found nothing, the comparisons are NULL, which reads as 0, so both flags are false.
        val _tmpIsFirst: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsFirst).toInt()
        _tmpIsFirst = _tmp != 0
        val _tmpIsLast: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsLast).toInt()
        _tmpIsLast = _tmp_1 != 0
        // The history is null only when all five joined columns are NULL, which is how the LEFT
        // JOIN reports a missing global_history row.
        val _tmpHistory: GlobalHistory?
        if (_stmt.isNull(_columnIndexOfHistoryId) && _stmt.isNull(_columnIndexOfImageId) &&
            _stmt.isNull(_columnIndexOfKey) && _stmt.isNull(_columnIndexOfDatetime) &&
            _stmt.isNull(_columnIndexOfTools)) {
          _tmpHistory = null
        } else {
          val _tmpHistoryId: Long
          _tmpHistoryId = _stmt.getLong(_columnIndexOfHistoryId)
          val _tmpImageId: Long
          _tmpImageId = _stmt.getLong(_columnIndexOfImageId)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpDatetime: LocalDateTime
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfDatetime)
          // The stored text must be an ISO local date-time; any other text makes parse throw and
          // fails the whole read.
          _tmpDatetime = DatabaseTypeConverters.toLocalDateTime(_tmp_2)
          val _tmpTools: List<EditorToolTypes>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfTools)
          // The tools column holds comma-separated names; an empty column becomes an empty list
          // rather than failing.
          _tmpTools = DatabaseTypeConverters.toEditorToolTypes(_tmp_3)
          _tmpHistory = GlobalHistory(_tmpHistoryId, _tmpImageId, _tmpKey, _tmpDatetime, _tmpTools)
        }
        _result = ActiveHistoryInternalData(_tmpHistory, _tmpIsFirst, _tmpIsLast)
      } else {
        // Reached only when active_history has no rows at all.
        _result = null
      }
      _result
    }
  }

  /**
   * Uses the same query and row mapping as getActiveHistoryData, but emits the result as a Flow
   * instead of returning it once.
   */
  public override fun observeActiveHistoryData(): Flow<ActiveHistoryInternalData?> {
    val _sql: String = """
        |
        |        SELECT
        |            active_global_history.*,
        |            (active_global_history.history_id = (SELECT MIN(history_id) FROM global_history)) AS is_first,
        |            (active_global_history.history_id = (SELECT MAx(history_id) FROM global_history)) AS is_last
        |        FROM active_history
        |        LEFT JOIN (
        |            SELECT * FROM global_history
        |        ) active_global_history ON active_history.history_id = active_global_history.history_id
        |        ORDER BY active_history_id DESC LIMIT 1
        |    
        """.trimMargin()
    // Room re-runs this block and emits a new value whenever global_history or active_history is
    // invalidated. Collectors therefore see pointer moves and also history inserts or deletes,
    // which can change is_first and is_last.
    return createFlow(__db, true, arrayOf("global_history", "active_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfHistoryId: Int = getColumnIndexOrThrow(_stmt, "history_id")
        val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfDatetime: Int = getColumnIndexOrThrow(_stmt, "datetime")
        val _columnIndexOfTools: Int = getColumnIndexOrThrow(_stmt, "tools")
        val _columnIndexOfIsFirst: Int = getColumnIndexOrThrow(_stmt, "is_first")
        val _columnIndexOfIsLast: Int = getColumnIndexOrThrow(_stmt, "is_last")
        val _result: ActiveHistoryInternalData?
        if (_stmt.step()) {
          val _tmpIsFirst: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFirst).toInt()
          _tmpIsFirst = _tmp != 0
          val _tmpIsLast: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsLast).toInt()
          _tmpIsLast = _tmp_1 != 0
          val _tmpHistory: GlobalHistory?
          if (_stmt.isNull(_columnIndexOfHistoryId) && _stmt.isNull(_columnIndexOfImageId) &&
              _stmt.isNull(_columnIndexOfKey) && _stmt.isNull(_columnIndexOfDatetime) &&
              _stmt.isNull(_columnIndexOfTools)) {
            // The pointer row exists, but its global_history row does not.
            _tmpHistory = null
          } else {
            val _tmpHistoryId: Long
            _tmpHistoryId = _stmt.getLong(_columnIndexOfHistoryId)
            val _tmpImageId: Long
            _tmpImageId = _stmt.getLong(_columnIndexOfImageId)
            val _tmpKey: String
            _tmpKey = _stmt.getText(_columnIndexOfKey)
            val _tmpDatetime: LocalDateTime
            val _tmp_2: String
            _tmp_2 = _stmt.getText(_columnIndexOfDatetime)
            _tmpDatetime = DatabaseTypeConverters.toLocalDateTime(_tmp_2)
            val _tmpTools: List<EditorToolTypes>
            val _tmp_3: String
            _tmp_3 = _stmt.getText(_columnIndexOfTools)
            _tmpTools = DatabaseTypeConverters.toEditorToolTypes(_tmp_3)
            _tmpHistory = GlobalHistory(_tmpHistoryId, _tmpImageId, _tmpKey, _tmpDatetime, _tmpTools)
          }
          _result = ActiveHistoryInternalData(_tmpHistory, _tmpIsFirst, _tmpIsLast)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
