/*
 * Builds and hands out the data layer's shared objects: an inpaint configuration provider, a file
 * storage in the app cache, a preferences DataStore and a Room database. The DataStore and the
 * database are each created once, on first request, by double-checked locking on this object with
 * volatile fields. Later callers get the same instance whatever Context they pass. Migrations
 * registered with the DataStore run before its first read, and the active image store is built on
 * the shared database.
 */
package com.telvivo.m2.data.di

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.database.ActiveImageHistoryDatabase
import com.telvivo.m2.data.datastore.PreferencesKeys
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.storage.FileStorageCreator
import com.telvivo.m2.data.storage.FileStorageImpl
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

object DataModule {

    /**
     * Built on first access; both lambdas return the same default configs on every call.
     */
    val inpaintConfigProvider: InpaintConfigProvider by lazy {
        InpaintConfigProviderImpl(
            getInpaintConfig = { DefaultInpaintConfig },
            getControlNetConfig = { DefaultControlNetConfig },
        )
    }
    /**
     * Blocks the caller until the directory under the app cache dir exists, so the returned
     * storage can write at once; mkdirs also creates nested parts of cacheDirPath and leaves an
     * existing directory as it is.
     */
    fun providesBitmapFileStorage(context: Application, cacheDirPath: String): FileStorageImpl {
        // the storage directory is prepared on the IO dispatcher before the storage is handed out
        val storageDir = File(context.cacheDir, cacheDirPath).also {
            runBlocking(FileStorageCreator.dispatcherProvider.IO) {
                it.mkdirs()
            }
        }
        return FileStorageImpl(
            storageDir = storageDir
        )
    }

    /**
     * Written only inside synchronized(this); volatile so the unlocked first read in
     * getUserPreferences sees an instance another thread finished building.
     */
    @Volatile
    private var userPreferences: DataStore<Preferences>? = null
    val dispatcherProvider = DispatcherProviderImpl()
    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * DataStores over one file; the lock is shared with providesActiveImageDatabase.
     */
    fun getUserPreferences(context: Context): DataStore<Preferences> =
        userPreferences ?: synchronized(this) {
            // A corrupt file is replaced by empty preferences, so every stored value is dropped.
            // The migrations run in list order: six named keys from the default SharedPreferences,
            // then all keys from the SharedPreferences file named after PREF_UNIQUE_ID, then the
            // notification key conversion. SupervisorJob keeps one failed child job from
            // cancelling the scope.
            userPreferences ?: PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler(
                    produceNewData = { emptyPreferences() }
                ),
                migrations = listOf(
                    SharedPreferencesMigration(
                        context = context,
                        sharedPreferencesName = PreferenceManager.getDefaultSharedPreferencesName(context),
                        keysToMigrate = setOf(
                            PreferencesKeys.SESSION_COUNT.name,
                            PreferencesKeys.SHARE_PICTURE_COUNT.name,
                            PreferencesKeys.BUILD_VERSION_APP.name,
                            PreferencesKeys.WELCOME_TOUR_SHOWN.name,
                            PreferencesKeys.SUBSCRIPTION_END_PERIOD_TIME.name,
                            PreferencesKeys.SUBSCRIPTION_PRODUCT_ID.name
                        )
                    ),
                    SharedPreferencesMigration(
                        context = context,
                        sharedPreferencesName = PreferencesKeys.PREF_UNIQUE_ID.name
                    ),
                    object : DataMigration<Preferences> {
                        // Same name as the last-clicked key but typed Int, so it reads that entry
                        // as an Int.
                        private val oldNotificationsLastClickedKey =
                            intKey(PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID.name)
                        private val newNotificationsLastClickedKey =
                            stringKey(PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID.name)
                        private val oldNotificationsDataKey =
                            stringKey("notifications_data")

                        // Migration is requested only when an entry exists under that name and
                        // reads as non-null; a ClassCastException while reading counts as nothing
                        // to migrate.
                        override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                            return try {
                                currentData.contains(oldNotificationsLastClickedKey) &&
                                        currentData[oldNotificationsLastClickedKey] != null
                            } catch (e: ClassCastException) {
                                false
                            }
                        }

                        // Works on a mutable copy and returns it, so currentData itself is never
                        // changed.
                        override suspend fun migrate(currentData: Preferences): Preferences {
                            val mutablePreferences = currentData.toMutablePreferences()
                            var oldValue: Int? = null
                            // A stored value of another type throws here; it is swallowed,
                            // oldValue stays null and the last-clicked entry is not rewritten.
                            try {
                                oldValue = currentData[oldNotificationsLastClickedKey]
                            } catch (e: ClassCastException) {
                                // Silently ignore
                            }
                            if (oldValue != null) {
                                // Stores the number as decimal text, for example 7 as "7".
                                mutablePreferences[newNotificationsLastClickedKey] =
                                    oldValue.toString()
                                mutablePreferences.remove(oldNotificationsLastClickedKey)
                            }
                            // Any entry named notifications_data is dropped, whether or not the
                            // last-clicked value was converted.
                            if (currentData.contains(oldNotificationsDataKey)) {
                                mutablePreferences.remove(oldNotificationsDataKey)
                            }
                            return mutablePreferences.toPreferences()
                        }

                        // Only preferences are changed, so there is nothing to clean.
                        override suspend fun cleanUp() { }
                    }

                ),
                scope = CoroutineScope(context = dispatcherProvider.IO + SupervisorJob())
            ) {
                // Called by the factory to locate the file; preferencesDataStoreFile puts
                // user_preferences.preferences_pb in the app's datastore directory.
                context.preferencesDataStoreFile("user_preferences")
            }.also { userPreferences = it }
        }

    @Volatile
    private var activeImageDatabase: ActiveImageHistoryDatabase? = null
    /**
     * Each call returns a new store, but all stores share the single database.
     */
    fun providesActiveImageStore(appContext: Context): ActiveImageStoreImpl =
        ActiveImageStoreImpl(
            appContext = appContext,
            database = providesActiveImageDatabase(appContext),
        )

    /** The active image's database; it also holds the detection cache's tables. */
    fun providesActiveImageDatabase(appContext: Context): ActiveImageHistoryDatabase =
            activeImageDatabase ?: synchronized(this) {
                // Same double-checked creation as getUserPreferences, under the same lock.
                activeImageDatabase ?: Room.databaseBuilder(
                    appContext,
                    ActiveImageHistoryDatabase::class.java,
                    "active_image_history_database.db",
                )
                    .addMigrations(object : Migration(1, 2) {
                        // Upgrades schema version 1 to 2; without a registered path Room cannot
                        // open a version 1 database.
                        override fun migrate(db: SupportSQLiteDatabase) {
                            // NOT NULL needs a default so existing rows can be filled; they get 0.
                            db.execSQL("ALTER TABLE active_image ADD COLUMN `faces_count` INTEGER NOT NULL DEFAULT 0")
                            // This column and the next two are nullable, so existing rows get
                            // NULL.
                            db.execSQL("ALTER TABLE active_image ADD COLUMN `age` INTEGER")
                            db.execSQL("ALTER TABLE active_image ADD COLUMN `gender` TEXT")
                            db.execSQL("ALTER TABLE active_image ADD COLUMN `race` TEXT")
                        }
                    })
                    .build()
                    .also { activeImageDatabase = it }
            }

    object Hairstyle {
        /** The hair area masks that the hairstyle tools draw over, one per kind of tool. */
        enum class HairstyleMaskType {
            /**
             * Declaration order sets each entry's ordinal, so inserting or reordering entries
             * shifts the ordinals of the entries after it.
             */
            WIDE_MASK,
            VOLUME_NATURAL_MASK,
            VOLUME_EXTREME_MASK,
            BANGS_MASK,
            MALE_MASK,
            BEARDS_SMALL,
            BEARDS_MEDIUM,
            BEARDS_LARGE,
            HAIR_EDIT,
        }
    }
}
