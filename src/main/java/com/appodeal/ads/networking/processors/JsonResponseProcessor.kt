/*
 * Applies one JSON response to SDK-wide state in a fixed order of steps. Sections tied to a
 * request type (init parsing, token, service events, targeting, the refresh flag and ext settings)
 * are used only when the request implements that type. Sections such as app data, kids mode, user
 * data, placements, session reset and segments are read from any response. Most of those shared
 * sections run inside runCatching, so a bad section is dropped and later ones still apply. A null
 * JSON body changes nothing.
 */
package com.appodeal.ads.networking.processors

import com.appodeal.ads.AdDisplaySettings
import com.appodeal.ads.AdsRefresher
import com.appodeal.ads.TokenHolder
import com.appodeal.ads.UserDataParser
import com.appodeal.ads.context.AppContextHolder
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.network.IndexProvider
import com.appodeal.ads.network.NetworkResponse
import com.appodeal.ads.networking.ApiRequest
import com.appodeal.ads.networking.InitRequest2
import com.appodeal.ads.networking.RefreshRequest
import com.appodeal.ads.networking.ExtRequest
import com.appodeal.ads.networking.ServiceEventsRequest
import com.appodeal.ads.networking.TargetingRequest
import com.appodeal.ads.networking.TokenRequest
import com.appodeal.ads.privacy.ConsentConfigReader
import com.appodeal.ads.segments.InAppSpendingTracker
import com.appodeal.ads.segments.Placement2
import com.appodeal.ads.segments.PlacementStorage
import com.appodeal.ads.segments.SegmentsManager
import com.appodeal.ads.services.ua.ServiceEventsManager
import com.appodeal.ads.targeting.TargetingManager
import com.appodeal.ads.utils.session.SessionTrackerProvider

internal class JsonResponseProcessor(
    private val indexProvider: IndexProvider,
    private val appContextHolder: AppContextHolder,
    private val serviceEventsManager: ServiceEventsManager,
    private val targetingManager: TargetingManager,
    private val privacyManager: ConsentConfigReader?,
) : ResponseHandler {
    override fun handle(request: ApiRequest, result: NetworkResponse.JsonResult) {
        // Read before the null check, but only the ExtRequest step uses it.
        val storage = InitRequest2.storage
        result.json?.let { json ->
            (request as? InitRequest2)?.parseResponse(json)
            (request as? TokenRequest)
                ?.let { json.optJSONObject("token") }
                ?.let { token ->
                    TokenHolder.token = token
                    // The token is set in memory and also saved as its string form.
                    TokenHolder.storage.saveToken(token.toString())
                }
            (request as? ServiceEventsRequest)
                ?.let { json.optJSONArray("service_events") }
                ?.let(serviceEventsManager.eventManager::add)
            (request as? TargetingRequest)
                ?.let { json.optJSONObject("targeting_params") }
                ?.let(targetingManager.targetingStore::save)
            // Ads refresh only when the key exists and is true. A missing or false value does
            // nothing.
            if (request is RefreshRequest && json.has("refresh")) {
                val refreshIsActive = json.optBoolean("refresh", false)
                if (refreshIsActive) AdsRefresher.refresh()
            }

            if (json.has("clear_last_index") && json.optBoolean("clear_last_index", false)) {
                // A failure while removing the index is ignored, and processing carries on.
                runCatching { indexProvider.removeIndex() }
            }

            if (json.has("app_data")) {
                runCatching {
                    json.optJSONObject("app_data")?.run {
                        // optInt gives 0 for a missing or non-numeric size, and only positive
                        // values are stored. For example, 0 or -5 leaves the previous boxSize
                        // unchanged.
                        optInt("ad_box_size").takeIf { it > 0 }?.let { AdDisplaySettings.boxSize = it }
                    }
                }
            }

            if (json.has("for_kids")) {
                runCatching {
                    val forKids = json.optBoolean("for_kids", false)
                    // The value is compared through isForKids() before and after the write, so a
                    // refresh happens only when the effective state changes. For example, true
                    // followed by true does not reload.
                    val wasForKidsBefore = AdDisplaySettings.isForKids()
                    AdDisplaySettings.forKids = forKids
                    // Reload ads when the for-kids state changes
                    if (wasForKidsBefore != AdDisplaySettings.isForKids()) {
                        AdsRefresher.refresh()
                    }
                }
            }

            if (request is ExtRequest) {
                // With no "ext" object, the ef value falls back to 0.
                val ext = json.optJSONObject("ext")
                // A missing, null or empty "bk" is stored as no broker key
                storage.setExt(
                    ext?.optInt("ef", 0) ?: 0,
                    ext?.run { optString("bk").takeUnless { isNull("bk") || it.isEmpty() } }
                )
            }

            if (json.has("user_data")) {
                runCatching {
                    val userDataJson = json.optJSONObject("user_data")
                    UserDataParser.parse(userDataJson)

                    val tracker = InAppSpendingTracker.getInstance()
                    // The spending amount changes only when "inapp_amount" is present. hasInApp
                    // follows from it, so 0.0 gives false and 12.5 gives true.
                    if (userDataJson != null && userDataJson.has("inapp_amount")) {
                        tracker.amount = userDataJson.optDouble("inapp_amount", 0.0).toFloat()
                        tracker.hasInApp = tracker.amount > 0
                    }
                }
            }

            if (json.has("placements")) {
                runCatching {
                    json.optJSONArray("placements")?.run {
                        for (i in 0 until length()) {
                            // A null from fromJson skips that entry. A non-object entry makes
                            // getJSONObject throw, which ends the loop and skips persist(), while
                            // the placements already written stay in the map.
                            val placement = Placement2.fromJson(getJSONObject(i))

                            if (placement != null) {
                                val placements = PlacementStorage.placements
                                // The stored timestamp carries over when a placement with the same
                                // key is replaced. A new key starts at 0.
                                val timestamp = placements[placement.key]?.timestamp ?: 0L

                                placement.timestamp = timestamp
                                placements[placement.key] = placement
                            }
                        }
                    }
                    PlacementStorage.persist()
                }
            }

            if (json.has("session_drop_store") && json.optBoolean("session_drop_store", false)) {
                runCatching {
                    // Stored session data is cleared only when "session_drop_store" is true.
                    SessionTrackerProvider.getInstance().clearData()
                    logInternal("SessionTracker", "Sessions cleared")
                }
            }

            // When both keys are present, "active_segment" wins and the "segments" array is
            // ignored.
            if (json.has("active_segment")) {
                runCatching {
                    SegmentsManager.setActiveSegment(
                        appContextHolder.context.applicationContext,
                        json.optJSONObject("active_segment")
                    )
                }
            } else if (json.has("segments")) {
                runCatching {
                    SegmentsManager.init(
                        context = appContextHolder.context.applicationContext,
                        segmentsJsonArray = json.optJSONArray("segments")
                    )
                }
            }
        }
    }
}
