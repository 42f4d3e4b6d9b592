/*
 * Concrete Room database that builds each DAO implementation lazily on first access and tells Room
 * which six tables it tracks and clears. Callers get DAOs through the overridden accessors, which
 * read the lazy holders, so each accessor hands back one shared instance per database. The
 * invalidation tracker watches the same six tables that clearAllTables empties, which is what lets
 * the Flow queries in the DAOs emit again after writes. No auto-migrations or auto-migration specs
 * are declared, and no DAO asks for a type converter when the database is built.
 */
package com.telvivo.m2.data.database

import com.telvivo.m2.data.cache.core.dao.BitmapCacheDao
import com.telvivo.m2.data.cache.core.dao.BitmapCacheDao_Impl
import com.telvivo.m2.data.cache.core.dao.BitmapCacheDao as CacheDao
import com.telvivo.m2.data.cache.core.dao.BitmapCacheDao_Impl as CacheDao_Impl
import com.telvivo.m2.data.cache.core.dao.ContentBlobDao
import com.telvivo.m2.data.cache.core.dao.ContentBlobDao_Impl
import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao
import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao_Impl
import com.telvivo.m2.data.database.dao.ActiveHistoryDao
import com.telvivo.m2.data.database.dao.ActiveHistoryDao_Impl
import com.telvivo.m2.data.database.dao.ActiveImageDao
import com.telvivo.m2.data.database.dao.ActiveImageDao_Impl
import com.telvivo.m2.data.database.dao.GlobalHistoryDao
import com.telvivo.m2.data.database.dao.GlobalHistoryDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import unnamed.OpenHelperFactory

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ActiveImageHistoryDatabase_Impl : ActiveImageHistoryDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
   * ActiveImageDao_Impl bound to this database.
   */
  private val _activeImageDao: Lazy<ActiveImageDao> = lazy {
    ActiveImageDao_Impl(this)
  }

  private val _globalHistoryDao: Lazy<GlobalHistoryDao> = lazy {
    GlobalHistoryDao_Impl(this)
  }

  private val _activeHistoryDao: Lazy<ActiveHistoryDao> = lazy {
    ActiveHistoryDao_Impl(this)
  }

  private val _bitmapCacheDao: Lazy<CacheDao> = lazy {
    CacheDao_Impl(this)
  }

  private val _contentBlobDao: Lazy<ContentBlobDao> = lazy {
    ContentBlobDao_Impl(this)
  }

  private val _detectionCacheDao: Lazy<DetectionCacheDao> = lazy {
    DetectionCacheDao_Impl(this)
  }

  private val _bitmapCacheDao_1: Lazy<BitmapCacheDao> = lazy {
    BitmapCacheDao_Impl(this)
  }

  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = OpenHelperFactory(this)
    return _openDelegate
  }

  /**
   * The empty maps register no shadow tables or views, so invalidation comes only from writes to
   * the six named tables; a table left out of this list would not make observing Flows emit again.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "active_image", "global_history",
        "active_history", "content_blob", "detection_cache", "bitmap_cache")
  }

  /**
   * The true flag tells Room that the schema has foreign keys, which applies here because
   * global_history rows reference active_image; the table list matches the tracker's.
   */
  public override fun clearAllTables() {
    super.performClear(true, "active_image", "global_history", "active_history", "content_blob",
        "detection_cache", "bitmap_cache")
  }

  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf()
    return autoMigrations
  }

  /**
   * CacheDao is an alias of BitmapCacheDao, so the last put writes to the same key again and the
   * returned map holds six entries, each with an empty converter list.
   */
  public override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(ActiveImageDao::class, emptyList())
    _typeConvertersMap.put(GlobalHistoryDao::class, emptyList())
    _typeConvertersMap.put(ActiveHistoryDao::class, emptyList())
    _typeConvertersMap.put(CacheDao::class, emptyList())
    _typeConvertersMap.put(ContentBlobDao::class, emptyList())
    _typeConvertersMap.put(DetectionCacheDao::class, emptyList())
    _typeConvertersMap.put(BitmapCacheDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Reading value builds the DAO on the first call and returns the same instance afterwards.
   */
  public override fun activeImageDao(): ActiveImageDao = _activeImageDao.value

  public override fun globalHistoryDao(): GlobalHistoryDao = _globalHistoryDao.value

  public override fun activeHistoryDao(): ActiveHistoryDao = _activeHistoryDao.value

  public override fun contentBlobDao(): ContentBlobDao = _contentBlobDao.value

  public override fun detectionCacheDao(): DetectionCacheDao = _detectionCacheDao.value

  public override fun bitmapCacheDao(): CacheDao = _bitmapCacheDao.value
}
