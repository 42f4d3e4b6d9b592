/*
 * Keeps notifications and the last clicked notification ID in a Preferences DataStore. The
 * notification list is stored as one JSON string, which saveNotificationItem rewrites after
 * reading the current list from notificationListFlow. Both flows map the DataStore's data stream
 * and turn I/O read errors into empty preferences. Both write methods go through one shared Mutex.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.telvivo.m2.core_common.model.NotificationData
import com.telvivo.m2.data.datastore.PreferencesKeys
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NotificationRepositoryImpl(private val userPreferences: DataStore<Preferences>) :
    NotificationRepository {

    private val gson = Gson()
    /**
     * Shared by saveNotificationItem and setLastClickedNotificationID, so only one of their edit
     * blocks runs at a time.
     */
    private val mutex = Mutex()

    override suspend fun saveNotificationItem(data: NotificationData) {
        // Read the current list, or initialize as an empty one.
        val currentList = notificationListFlow.first().toMutableList()

        // Check if the notification already exists to avoid duplicates.
        val index = currentList.indexOfFirst { it.notificationID == data.notificationID }

        // Matching is by notificationID. For example, with stored IDs [1, 2], saving ID 2 replaces
        // the second entry, while saving ID 3 gives [1, 2, 3].
        if (index != -1) {
            // Notification exists, update it.
            currentList[index] = data
        } else {
            // Notification is new, add it.
            currentList.add(data)
        }

        // The whole list is serialized and written under a single key, replacing the previous
        // JSON.
        mutex.withLock {
            userPreferences.edit { preferences ->
                preferences[PreferencesKeys.NOTIFICATION_LIST] = gson.toJson(currentList)
            }
        }
    }

    override val notificationListFlow: Flow<List<NotificationData>> = userPreferences.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                // Emitting empty preferences keeps the stream going, so collectors get an empty
                // list instead of an error.
                emit(emptyPreferences())
            } else {
                // Any other exception reaches the collector.
                throw exception
            }
        }
        .map { preferences ->
            val json = preferences[PreferencesKeys.NOTIFICATION_LIST]
            if (json.isNullOrEmpty()) {
                emptyList()
            } else {
                // Malformed JSON falls back to an empty list.
                try {
                    // A null result from Gson is treated as an empty list.
                    gson.fromJson(json, Array<NotificationData>::class.java)?.toList() ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }

    override suspend fun setLastClickedNotificationID(notificationID: Int) {
        mutex.withLock {
            // The ID is saved as text, and lastClickedNotificationIdFlow parses it back to an Int.
            userPreferences.edit { preferences ->
                preferences[PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID] = notificationID.toString()
            }
        }
    }

    /**
     * Emits -1 when no ID is stored or the stored text is not an integer.
     */
    override val lastClickedNotificationIdFlow: Flow<Int> = userPreferences.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            preferences[PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID]?.toIntOrNull() ?: -1
        }
}
