/*
 * Groups error events: an AI error event named by the caller, a fixed firebase_timeout event
 * without params, and a shared list of editor tool types.
 */
package com.telvivo.m2.analytics.model

import com.telvivo.m2.core_common.model.EditorToolTypes

class ErrorEvents {
    class AiErrorEvent(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false
    ) : AnalyticsEvent(eventName, params, hasPushId)

    /**
     * A single shared instance; as a data object it compares equal by type and prints its own
     * name.
     */
    data object FirebaseRemoteConfigTimeoutEvent : AnalyticsEvent("firebase_timeout")

    companion object {
        /**
         * A fixed list of muscle, fix and hairstyle tool types in declaration order; because it
         * sits in the companion, one instance is shared by every caller.
         */
        val toolsToLog = listOf(
            EditorToolTypes.MUSCLES_FULL_BODY,
            EditorToolTypes.MUSCLES_PUSH_UP,
            EditorToolTypes.MUSCLES_BELLY,
            EditorToolTypes.MUSCLES_ABS,
            EditorToolTypes.MUSCLES_ARMS,
            EditorToolTypes.MUSCLES_LEGS,
            EditorToolTypes.MUSCLES_COLLARBONE,
            EditorToolTypes.FIX_HAIRLINE,
            EditorToolTypes.FIX_ANTI_AGE,
            EditorToolTypes.FIX_EVEN_TEETH,
            EditorToolTypes.FIX_EYEBROWS,
            EditorToolTypes.FIX_SHAPE,
            EditorToolTypes.FIX_JAWLINE,
            EditorToolTypes.FIX_LIPS,
            EditorToolTypes.FIX_NOSE,
            EditorToolTypes.FIX_SMILE,
            EditorToolTypes.HAIRSTYLE_EXTREME_HS33,
            EditorToolTypes.HAIRSTYLE_NATURAL_HS32,
            EditorToolTypes.HAIRSTYLE_STRAIGHTEN_HS60,
            EditorToolTypes.HAIRSTYLE_CURL_HS61,
        )
    }
}
