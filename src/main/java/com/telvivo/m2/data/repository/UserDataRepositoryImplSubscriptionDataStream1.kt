package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// On read errors the stream falls back to empty preferences; other errors propagate.
suspend fun handleSubscriptionDataStreamError(
    collector: FlowCollector<Preferences>,
    e: Throwable
) {
    // Emitting empty preferences keeps the downstream mappers running, so every field falls back
    // to its default instead of failing.
    if (e is IOException) {
        e.printStackTrace()
        val preferences: Preferences = emptyPreferences()
        collector.emit(preferences)
    } else {
        throw e
    }
}
