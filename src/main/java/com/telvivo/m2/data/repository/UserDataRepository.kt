/*
 * Contract for persisted user preferences and counters. Reads come from two streams:
 * userDataStream and a nullable subscriptionDataStream. Writes are suspend functions, except
 * setSpecialOfferShown.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.SubscriptionData
import com.telvivo.m2.core_common.model.UserData
import kotlinx.coroutines.flow.Flow

interface UserDataRepository {
    val userDataStream: Flow<UserData>
    val subscriptionDataStream: Flow<SubscriptionData?>
    suspend fun setBuildVersion(version: Int)
    suspend fun setBuildVersionCode(buildVersionCode: Int)
    suspend fun setWelcomeTourShown(isShowed: Boolean)
    suspend fun setWhatsNewShown(whatsNewShown: Boolean)
    suspend fun setRateUsShown(isShown: Boolean)
    suspend fun setPushPermission(pushPermission: Boolean)
    suspend fun setLastClickedNotification(lastClickedNotification: String)
    suspend fun setSORequirementsReachedSession(number: Int)
    /**
     * The increase calls take no amount; each call bumps its own counter.
     */
    suspend fun increatePushPermissionsRequestCount()
    suspend fun increaseSessionCount()
    suspend fun increaseSSViewCount()
    suspend fun increaseSharedPicturesCount()
    suspend fun setShownSOType(type: Int)
    /**
     * Tools and categories are recorded one at a time, in separate "pressed" and "tips shown"
     * sets.
     */
    suspend fun saveNewPressedTools(tool: EditorToolTypes)
    suspend fun saveNewPressedCategory(category: EditorCategoryTypes)
    suspend fun saveNewCategoryWithTipsShown(category: EditorCategoryTypes)
    suspend fun saveNewToolsWithTipsShown(tool: EditorToolTypes)
    suspend fun saveSubscription(subscriptionData: SubscriptionData)
    suspend fun popupShown()
    /**
     * This is the only writer callable outside a coroutine.
     */
    fun setSpecialOfferShown()
}
