/*
 * Keeps user flags, counters, subscription data and per-notification settings in a Preferences
 * DataStore and turns each stored snapshot into UserData or SubscriptionData flows. Reads fall
 * back to defaults, and an IOException on read is replaced by an empty snapshot. Every DataStore
 * write runs inside one Mutex and one edit transaction, so counter increments and name-set appends
 * are read-modify-write steps. Name sets are stored as comma-joined strings and parsed back by
 * names. The user id is created lazily while the stream maps a snapshot, and writing it causes a
 * fresh emission that already contains the id.
 */
package com.telvivo.m2.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.SubscriptionData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.data.datastore.PreferencesKeys
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Backs UserDataRepository with the given DataStore plus one in-memory flag that is never
 * persisted.
 */
class UserDataRepositoryImpl(
    private val userPreferences: DataStore<Preferences>
) : UserDataRepository {

    /**
     * Serializes every edit this instance makes, including the one in userId, so two increments or
     * appends from this repository cannot interleave.
     */
    private val mutex = Mutex()
    /**
     * Starts false on each new instance because it lives only in memory; combine merges it into
     * userDataStream.
     */
    private val isSpecialOfferShownFlow = MutableStateFlow(false)

    /**
     * Emits whenever the DataStore or the special-offer flag changes. Absent keys map to false, 0
     * or "", and stored names that mapName does not know are dropped by mapNotNull. Dynamic keys
     * are grouped by prefix, so "notification_time_abc" holding "10:00" becomes "abc" to "10:00".
     * Under "notification_enabled_" only a stored true gives true. The isSpecialOfferShown written
     * here is a placeholder that the combine lambda replaces.
     */
    override val userDataStream: Flow<UserData> = combine(

        userPreferences.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                UserData(
                    userId = userId(preferences),
                    isRateUsShown = preferences[PreferencesKeys.RATE_US_TOUR_SHOWN] ?: false,
                    isWelcomeTourShown = preferences[PreferencesKeys.WELCOME_TOUR_SHOWN] ?: false,
                    isWhatsNewShown = preferences[PreferencesKeys.WHATS_NEW_SHOWN] ?: false,
                    pushPermission = preferences[PreferencesKeys.PUSH_NOTIFICATION_ENABLE] ?: false,
                    buildVersion = preferences[PreferencesKeys.BUILD_VERSION_APP] ?: 0,
                    buildVersionCode = preferences[PreferencesKeys.BUILD_VERSION_CODE] ?: 0,
                    ssViewCount = preferences[PreferencesKeys.SS_VIEW_COUNT] ?: 0,
                    sharedPicturesCount = preferences[PreferencesKeys.SHARE_PICTURE_COUNT] ?: 0,
                    pushPermissionsRequestCount = preferences[PreferencesKeys.PUSH_PERMISSIONS_REQUEST_COUNT] ?: 0,
                    lastShownSOType = preferences[PreferencesKeys.LAST_SHOWN_SO_TYPE] ?: 0,
                    specialOfferRequirementsReachedSession = preferences[PreferencesKeys.SO_REQUIREMENTS_REACHED_SESSION] ?: 0,
                    sessionCount = preferences[PreferencesKeys.SESSION_COUNT] ?: 0,
                    lastClickedNotification = preferences[PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID] ?: "",
                    newPressedCategories = names(preferences[PreferencesKeys.NEW_PRESSED_CATEGORIES]).mapNotNull { EditorCategoryTypes.mapName[it] }.toSet(),
                    categoriesWithTipsShown = names(preferences[PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN]).mapNotNull { EditorCategoryTypes.mapName[it] }.toSet(),
                    newPressedTools = names(preferences[PreferencesKeys.NEW_PRESSED_TOOLS]).mapNotNull { EditorToolTypes.mapName[it] }.toSet(),
                    toolsWithTipsShown = names(preferences[PreferencesKeys.TOOLS_WITH_TIPS_SHOWN]).mapNotNull { EditorToolTypes.mapName[it] }.toSet(),
                    notificationsAppearingTimes = preferences.asMap().entries.filter { it.key.name.startsWith("notification_time_") }
                        .associate { it.key.name.removePrefix("notification_time_") to it.value.toString() },
                    notificationsEnable = preferences.asMap().entries.filter { it.key.name.startsWith("notification_enabled_") }
                        .associate { it.key.name.removePrefix("notification_enabled_") to (it.value == true) },
                    useFastNotifications = preferences[PreferencesKeys.FAST_NOTIFICATION] ?: false,
                    isPopupShown = preferences[PreferencesKeys.IS_POPUP_SHOWN] ?: false,
                    isSpecialOfferShown = false
                )
            },

        isSpecialOfferShownFlow

    ) { userData, isSpecialOfferShown ->
        userData.copy(isSpecialOfferShown = isSpecialOfferShown)
    }

    /**
     * Emits null while no product id is stored; other exceptions than IOException still reach the
     * collector.
     */
    override val subscriptionDataStream: Flow<SubscriptionData?> =
        userPreferences.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[PreferencesKeys.SUBSCRIPTION_PRODUCT_ID]?.let {
                    // A stored product id with no end time yields SubscriptionData(id, 0L).
                    SubscriptionData(it, preferences[PreferencesKeys.SUBSCRIPTION_END_PERIOD_TIME] ?: 0L)
                }
            }

    // The name sets are stored as one comma-separated string; an absent key is an empty set.
    private fun names(stored: String?): Set<String> =
        stored?.split(',')?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

    // Returns the stored unique id, generating and persisting one on first use.
    private suspend fun userId(preferences: Preferences): String {
        // An empty stored id counts as missing. That includes the empty snapshot emitted after a
        // read IOException, so the stored data is checked again inside edit before writing.
        preferences[PreferencesKeys.PREF_UNIQUE_ID]?.takeIf { it.isNotEmpty() }?.let { return it }
        // Taking the lock and checking again inside edit means that when two collectors map an
        // id-less snapshot at once, the second one finds the first one's UUID and keeps it instead
        // of writing another.
        return mutex.withLock {
            // edit returns the snapshot after this transaction, so the id is read from that result
            // rather than from the older preferences argument.
            userPreferences.edit {
                if (it[PreferencesKeys.PREF_UNIQUE_ID].isNullOrEmpty()) {
                    // Writing here changes the data, so userPreferences.data emits again and the
                    // next mapping returns early with the stored id.
                    it[PreferencesKeys.PREF_UNIQUE_ID] = UUID.randomUUID().toString()
                }
            }[PreferencesKeys.PREF_UNIQUE_ID] ?: ""
        }
    }

    /**
     * Like the other plain setters below, this overwrites one key in its own locked edit.
     */
    override suspend fun setRateUsShown(rateUsShown: Boolean) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.RATE_US_TOUR_SHOWN] = rateUsShown }
        }
    }

    override suspend fun setWelcomeTourShown(welcomeTourShown: Boolean) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.WELCOME_TOUR_SHOWN] = welcomeTourShown }
        }
    }

    override suspend fun setWhatsNewShown(whatsNewShown: Boolean) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.WHATS_NEW_SHOWN] = whatsNewShown }
        }
    }

    /**
     * Both keys go in one edit, so subscriptionDataStream never shows the new product id with an
     * end time from an earlier write.
     */
    override suspend fun saveSubscription(subscriptionData: SubscriptionData) {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.SUBSCRIPTION_PRODUCT_ID] = subscriptionData.productId
                it[PreferencesKeys.SUBSCRIPTION_END_PERIOD_TIME] = subscriptionData.endPeriodTime
            }
        }
    }

    /**
     * Stores only the flag given by the caller; it does not check the platform permission.
     */
    override suspend fun setPushPermission(pushPermission: Boolean) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.PUSH_NOTIFICATION_ENABLE] = pushPermission }
        }
    }

    /**
     * The key prefix must match the one userDataStream filters on, or the value never reaches
     * notificationsEnable. This method has no override, so callers need the concrete class.
     */
    suspend fun setNotificationEnable(notificationId: String, enable: Boolean) {
        mutex.withLock {
            userPreferences.edit { it[booleanPreferencesKey("notification_enabled_$notificationId")] = enable }
        }
    }

    /**
     * Stored as a string key with the "notification_time_" prefix that userDataStream strips when
     * it builds notificationsAppearingTimes.
     */
    suspend fun setNotificationAppearingTime(notificationId: String, time: String) {
        mutex.withLock {
            userPreferences.edit { it[stringPreferencesKey("notification_time_$notificationId")] = time }
        }
    }

    /**
     * Overwrites the previous id, so only the latest click is kept.
     */
    override suspend fun setLastClickedNotification(notificationId: String) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.LAST_CLICKED_NOTIFICATION_ID] = notificationId }
        }
    }

    /**
     * Only ever sets true; nothing in this class clears the flag.
     */
    override suspend fun popupShown() {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.IS_POPUP_SHOWN] = true }
        }
    }

    /**
     * Each version value is stored as given, with no comparison against the stored one.
     */
    override suspend fun setBuildVersion(version: Int) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.BUILD_VERSION_APP] = version }
        }
    }

    override suspend fun setBuildVersionCode(versionCode: Int) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.BUILD_VERSION_CODE] = versionCode }
        }
    }

    /**
     * Reads and writes inside the same edit so the count is not lost between them; an absent key
     * counts as 0, so the first call stores 1.
     */
    override suspend fun increaseSSViewCount() {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.SS_VIEW_COUNT] = (it[PreferencesKeys.SS_VIEW_COUNT] ?: 0) + 1
            }
        }
    }

    /**
     * Same increment pattern as the view count, on its own key.
     */
    override suspend fun increaseSharedPicturesCount() {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.SHARE_PICTURE_COUNT] = (it[PreferencesKeys.SHARE_PICTURE_COUNT] ?: 0) + 1
            }
        }
    }

    /**
     * Counts requests made, not whether any of them was granted.
     */
    override suspend fun increatePushPermissionsRequestCount() {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.PUSH_PERMISSIONS_REQUEST_COUNT] =
                    (it[PreferencesKeys.PUSH_PERMISSIONS_REQUEST_COUNT] ?: 0) + 1
            }
        }
    }

    /**
     * Replaces the last type with the given Int; no history is kept.
     */
    override suspend fun setShownSOType(shownSOType: Int) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.LAST_SHOWN_SO_TYPE] = shownSOType }
        }
    }

    /**
     * Stores the session number as given; userDataStream reads it back as
     * specialOfferRequirementsReachedSession.
     */
    override suspend fun setSORequirementsReachedSession(session: Int) {
        mutex.withLock {
            userPreferences.edit { it[PreferencesKeys.SO_REQUIREMENTS_REACHED_SESSION] = session }
        }
    }

    /**
     * Starts at 1 on the first call, as absent reads as 0.
     */
    override suspend fun increaseSessionCount() {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.SESSION_COUNT] = (it[PreferencesKeys.SESSION_COUNT] ?: 0) + 1
            }
        }
    }

    /**
     * Stores the category's categoryName, the name mapName reads back. Adding a name already
     * present leaves the set unchanged.
     */
    override suspend fun saveNewPressedCategory(newCategory: EditorCategoryTypes) {
        mutex.withLock {
            userPreferences.edit {
                // With "A,B" stored, adding "B" gives the set {A, B} and writes "A,B" again; with
                // nothing stored it writes just the new name.
                it[PreferencesKeys.NEW_PRESSED_CATEGORIES] =
                    (names(it[PreferencesKeys.NEW_PRESSED_CATEGORIES]) + newCategory.categoryName).joinToString(",")
            }
        }
    }

    /**
     * Same append pattern as saveNewPressedCategory, on the tips-shown key.
     */
    override suspend fun saveNewCategoryWithTipsShown(newCategory: EditorCategoryTypes) {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN] =
                    (names(it[PreferencesKeys.CATEGORIES_WITH_TIPS_SHOWN]) + newCategory.categoryName).joinToString(",")
            }
        }
    }

    /**
     * Tools store toolName, which userDataStream maps back through EditorToolTypes.mapName.
     */
    override suspend fun saveNewPressedTools(newTool: EditorToolTypes) {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.NEW_PRESSED_TOOLS] =
                    (names(it[PreferencesKeys.NEW_PRESSED_TOOLS]) + newTool.toolName).joinToString(",")
            }
        }
    }

    /**
     * Same append pattern on the tools tips-shown key.
     */
    override suspend fun saveNewToolsWithTipsShown(newTool: EditorToolTypes) {
        mutex.withLock {
            userPreferences.edit {
                it[PreferencesKeys.TOOLS_WITH_TIPS_SHOWN] =
                    (names(it[PreferencesKeys.TOOLS_WITH_TIPS_SHOWN]) + newTool.toolName).joinToString(",")
            }
        }
    }

    /**
     * Not suspend and takes no lock because it touches only the in-memory StateFlow. The flag
     * resets with the instance, and repeat calls emit nothing new because a StateFlow skips equal
     * values.
     */
    override fun setSpecialOfferShown() {
        isSpecialOfferShownFlow.update { true }
    }

}
