/*
 * Room's open delegate for the version 2 schema. createAllTables builds six tables plus
 * room_master_table and stamps the identity hash into it, onOpen switches on foreign keys and
 * starts the invalidation tracker, and dropAllTables and onValidateSchema both walk the shared
 * TABLES list. A new table therefore has to go into createAllTables and into TABLES, or it will be
 * neither dropped nor checked.
 */
package unnamed

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.telvivo.m2.data.database.ActiveImageHistoryDatabase_Impl

/**
 * Creates and opens the schema (version 2) of ActiveImageHistoryDatabase: the tables its DAOs
 * read and write, with the column names their SQL uses.
 */
class OpenHelperFactory(
    private val database: ActiveImageHistoryDatabase_Impl,
) : RoomOpenDelegate(2, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        // Only age, gender and race may be null; faces_count defaults to 0 when an insert leaves
        // it out.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `active_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `edit_type` TEXT NOT NULL, `format` TEXT NOT NULL, `album` TEXT NOT NULL, `resolution` TEXT NOT NULL, `source_type` TEXT NOT NULL, `faces_count` INTEGER NOT NULL DEFAULT 0, `age` INTEGER, `gender` TEXT, `race` TEXT)")
        // Deleting or renumbering an active_image row carries over to its history rows through the
        // cascade clauses.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `global_history` (`history_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `datetime` TEXT NOT NULL, `tools` TEXT NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `active_image`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)")
        // Neither column has a foreign key, so history_id is not checked against global_history.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `active_history` (`active_history_id` INTEGER PRIMARY KEY NOT NULL, `history_id` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `content_blob` (`contentHash` TEXT PRIMARY KEY NOT NULL, `dirPath` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `refCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastAccess` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `detection_cache` (`cacheKey` TEXT PRIMARY KEY NOT NULL, `imageKey` TEXT NOT NULL, `detectionType` TEXT NOT NULL, `personPosition` INTEGER NOT NULL, `contentHash` TEXT NOT NULL, `scalarPayload` TEXT NOT NULL, `personCount` INTEGER NOT NULL, `partsPresent` INTEGER NOT NULL, `lastAccess` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bitmap_cache` (`key` TEXT PRIMARY KEY NOT NULL, `contentHash` TEXT NOT NULL, `phase` TEXT NOT NULL, `lastAccess` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room reads row 42 to learn which schema the file holds; INSERT OR REPLACE keeps it a
        // single row if this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // The backticks quote each name, so names such as key-like words stay valid identifiers.
        for (table in TABLES) connection.execSQL("DROP TABLE IF EXISTS `$table`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) {
        // global_history rows cascade with their image only while foreign keys are on.
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * Valid when every table exists; a missing one names itself.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for (table in TABLES) {
            // step returns true only when sqlite_master has a row for that table name; use closes
            // each statement before the next table.
            val exists = connection.prepare("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?").use {
                it.bindText(1, table)
                it.step()
            }
            // The first missing table ends the check, so only that one is named: without
            // bitmap_cache the result is (false, "bitmap_cache: missing"). Columns are never
            // compared.
            if (!exists) return ValidationResult(false, "$table: missing")
        }
        return ValidationResult(true, null)
    }

    private companion object {
        /**
         * Passed twice to the base constructor and also written into room_master_table, so these
         * three must agree.
         */
        const val IDENTITY_HASH = "active_image_history_v2"
        val TABLES = listOf("active_image", "global_history", "active_history", "content_blob", "detection_cache", "bitmap_cache")
    }
}
