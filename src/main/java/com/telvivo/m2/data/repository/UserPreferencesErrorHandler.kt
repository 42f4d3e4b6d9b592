package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read errors fall back to empty preferences; anything else is rethrown.
internal suspend fun FlowCollector<Preferences>.emitEmptyOnIoError(throwable: Throwable) {
    if (throwable is IOException) {
        throwable.printStackTrace()
        emit(emptyPreferences())
    } else {
        // Anything other than an IOException, including coroutine cancellation, propagates instead
        // of being hidden behind empty preferences.
        throw throwable
    }
}
