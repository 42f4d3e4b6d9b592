/*
 * Keeps the image row of the active_image table and maps it to and from the ActiveImage model
 * through Room. Writes run through one of two adapters built once in init (insert or replace,
 * update or replace), or through a statement prepared on the spot. Each write runs inside
 * performSuspending as a write in a transaction. Reads either use a read-only connection once or a
 * createFlow that re-runs the query after every change to active_image. Edit type is stored by its
 * enum name, source type by typeName, and gender and race by value, each turned back into its type
 * on read. Every read takes only the first row (LIMIT 1), and the history variant filters global
 * history rows in memory by that row's id.
 */
package com.telvivo.m2.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.RaceTypes
import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.database.model.ImageEditType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import unnamed.ActiveImageWithHistory

/**
 * The constructor's database plus the two adapters built in init are all the state the methods
 * share, so every method can be called right after construction with no other setup.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming", "ktlint:standard:class-signature", "ktlint:standard:no-consecutive-comments")
class `ActiveImageDao_Impl`(
  __db: RoomDatabase,
) : ActiveImageDao {
  /**
   * Every query, flow and adapter in this class runs against this database.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call.
   */
  private val __insertAdapterOfActiveImage: EntityInsertAdapter<ActiveImage>

  /**
   * Built once in init and reused by every update call.
   */
  private val __updateAdapterOfActiveImage: EntityDeleteOrUpdateAdapter<ActiveImage>
  init {
    this.__db = __db
    this.__insertAdapterOfActiveImage = object : EntityInsertAdapter<ActiveImage>() {
      // nullif(?, 0) sends NULL instead of an id of 0, so an entity built with id 0 gets a key
      // from the database, and insertAndReturnId reports that key. Any other id is written as
      // given, and OR REPLACE first removes an existing row that conflicts on it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `active_image` (`id`,`edit_type`,`format`,`album`,`resolution`,`source_type`,`faces_count`,`age`,`gender`,`race`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      // Bind positions 1 to 10 must follow the column order in createQuery; shifting one field
      // would write it into the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: ActiveImage) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.editType.name)
        statement.bindText(3, entity.format)
        statement.bindText(4, entity.album)
        statement.bindText(5, entity.resolution)
        statement.bindText(6, entity.sourceType.typeName)
        statement.bindLong(7, entity.facesCount.toLong())
        // A null age binds SQL NULL rather than a number, so getActiveImage reads it back as null;
        // for example, age 34 is stored as the integer 34.
        val _tmpAge: Int? = entity.age
        if (_tmpAge == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpAge.toLong())
        }
        // Gender and race are stored by their value text, and getActiveImage matches them back by
        // the same value.
        val _tmpGender: String? = entity.gender?.value
        if (_tmpGender == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGender)
        }
        val _tmpRace: String? = entity.race?.value
        if (_tmpRace == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRace)
        }
      }
    }
    this.__updateAdapterOfActiveImage = object : EntityDeleteOrUpdateAdapter<ActiveImage>() {
      // id appears twice: position 1 sets the new id and position 11 picks the row in WHERE. Both
      // take entity.id, so the key never changes, and OR REPLACE removes any other row that a
      // constraint conflict would block.
      protected override fun createQuery(): String = "UPDATE OR REPLACE `active_image` SET `id` = ?,`edit_type` = ?,`format` = ?,`album` = ?,`resolution` = ?,`source_type` = ?,`faces_count` = ?,`age` = ?,`gender` = ?,`race` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ActiveImage) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.editType.name)
        statement.bindText(3, entity.format)
        statement.bindText(4, entity.album)
        statement.bindText(5, entity.resolution)
        statement.bindText(6, entity.sourceType.typeName)
        statement.bindLong(7, entity.facesCount.toLong())
        val _tmpAge: Int? = entity.age
        if (_tmpAge == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpAge.toLong())
        }
        val _tmpGender: String? = entity.gender?.value
        if (_tmpGender == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpGender)
        }
        val _tmpRace: String? = entity.race?.value
        if (_tmpRace == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRace)
        }
        // The WHERE id; if no row has this id, the update changes nothing and raises no error.
        statement.bindLong(11, entity.id)
      }
    }
  }

  /**
   * Returns the row id SQLite reports for the inserted row, which is the assigned key when id was
   * 0.
   */
  public override suspend fun insert(image: ActiveImage): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfActiveImage.insertAndReturnId(_connection, image)
  }

  /**
   * The number of changed rows from handle is discarded, so callers can't tell whether a row with
   * image.id existed.
   */
  public override suspend fun update(image: ActiveImage): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfActiveImage.handle(_connection, image)
  }

  /**
   * The image joined with its global_history rows; re-emits when either table changes.
   */
  public override fun observeActiveImageWithHistory(): Flow<ActiveImageWithHistory?> =
    observeActiveImage().combine(GlobalHistoryDao_Impl(__db).observeGlobalHistory()) { image, histories ->
      image?.let { ActiveImageWithHistory(it, histories.filter { history -> history.imageId == it.id }) }
    }

  /**
   * first() waits until both the image flow and the history flow have emitted once, returns that
   * one joined snapshot and then cancels both flows.
   */
  public override suspend fun getActiveImageHistory(): ActiveImageWithHistory? = observeActiveImageWithHistory().first()

  /**
   * A one-shot read on a read-only connection without a transaction; an empty table gives null.
   */
  public override suspend fun getActiveImage(): ActiveImage? {
    val _sql: String = "SELECT * FROM active_image LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name, so SELECT * column order doesn't matter, but a
        // missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEditType: Int = getColumnIndexOrThrow(_stmt, "edit_type")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
        val _columnIndexOfFacesCount: Int = getColumnIndexOrThrow(_stmt, "faces_count")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfRace: Int = getColumnIndexOrThrow(_stmt, "race")
        val _result: ActiveImage?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpEditType: ImageEditType
          // valueOf throws IllegalArgumentException if the stored text isn't the name of an
          // ImageEditType entry.
          _tmpEditType = ImageEditType.valueOf(_stmt.getText(_columnIndexOfEditType))
          val _tmpFormat: String
          _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          val _tmpAlbum: String
          _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpSourceType: ImageSourceTypes
          _tmpSourceType = ImageSourceTypes.Companion.getByName(_stmt.getText(_columnIndexOfSourceType))
          val _tmpFacesCount: Int
          // faces_count is read as a 64-bit value and narrowed to Int, the reverse of the toLong
          // used when binding.
          _tmpFacesCount = _stmt.getLong(_columnIndexOfFacesCount).toInt()
          val _tmpAge: Int?
          if (_stmt.isNull(_columnIndexOfAge)) {
            _tmpAge = null
          } else {
            _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          }
          val _tmpGender: GenderTypes?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfGender)
            // find returns null when no entry's value matches, so unknown gender text reads the
            // same as a stored NULL; race below works the same way.
            _tmpGender = GenderTypes.entries.find { it.value == _tmp }
          }
          val _tmpRace: RaceTypes?
          if (_stmt.isNull(_columnIndexOfRace)) {
            _tmpRace = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfRace)
            _tmpRace = RaceTypes.entries.find { it.value == _tmp_1 }
          }
          _result = ActiveImage(_tmpId, _tmpEditType, _tmpFormat, _tmpAlbum, _tmpResolution, _tmpSourceType, _tmpFacesCount, _tmpAge, _tmpGender, _tmpRace)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a mapping step above throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the mapped first row, or null when the table is empty, and emits again each time
   * active_image changes. The mapping repeats getActiveImage step for step, so a change to one
   * must be made in both.
   */
  public override fun observeActiveImage(): Flow<ActiveImage?> {
    val _sql: String = "SELECT * FROM active_image LIMIT 1"
    return createFlow(__db, false, arrayOf("active_image")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEditType: Int = getColumnIndexOrThrow(_stmt, "edit_type")
        val _columnIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
        val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
        val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
        val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
        val _columnIndexOfFacesCount: Int = getColumnIndexOrThrow(_stmt, "faces_count")
        val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfRace: Int = getColumnIndexOrThrow(_stmt, "race")
        val _result: ActiveImage?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpEditType: ImageEditType
          _tmpEditType = ImageEditType.valueOf(_stmt.getText(_columnIndexOfEditType))
          val _tmpFormat: String
          _tmpFormat = _stmt.getText(_columnIndexOfFormat)
          val _tmpAlbum: String
          _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
          val _tmpResolution: String
          _tmpResolution = _stmt.getText(_columnIndexOfResolution)
          val _tmpSourceType: ImageSourceTypes
          _tmpSourceType = ImageSourceTypes.Companion.getByName(_stmt.getText(_columnIndexOfSourceType))
          val _tmpFacesCount: Int
          _tmpFacesCount = _stmt.getLong(_columnIndexOfFacesCount).toInt()
          val _tmpAge: Int?
          if (_stmt.isNull(_columnIndexOfAge)) {
            _tmpAge = null
          } else {
            _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
          }
          val _tmpGender: GenderTypes?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfGender)
            _tmpGender = GenderTypes.entries.find { it.value == _tmp }
          }
          val _tmpRace: RaceTypes?
          if (_stmt.isNull(_columnIndexOfRace)) {
            _tmpRace = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfRace)
            _tmpRace = RaceTypes.entries.find { it.value == _tmp_1 }
          }
          _result = ActiveImage(_tmpId, _tmpEditType, _tmpFormat, _tmpAlbum, _tmpResolution, _tmpSourceType, _tmpFacesCount, _tmpAge, _tmpGender, _tmpRace)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stores type.name, the same text the adapters write and valueOf reads back; if no row has this
   * id, nothing changes.
   */
  public override suspend fun updateEditType(id: Long, type: ImageEditType): Unit {
    val _status: ImageEditType = type
    val _sql: String = "UPDATE active_image SET edit_type = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, _status.name)
        _stmt.bindLong(2, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stores typeName, the text that getByName is given when the row is read back.
   */
  public override suspend fun updateSourceType(id: Long, type: ImageSourceTypes): Unit {
    val _sourceType: ImageSourceTypes = type
    val _sql: String = "UPDATE active_image SET source_type = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, _sourceType.typeName)
        _stmt.bindLong(2, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only the row with this id; a missing id is not an error.
   */
  public override suspend fun delete(imageId: Long): Unit {
    val _sql: String = "DELETE FROM active_image WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, imageId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the table, after which observeActiveImage emits null and getActiveImage returns null.
   */
  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM active_image"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
