package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read failures fall back to empty preferences; any other error is rethrown.
suspend fun FlowCollector<Preferences>.recoverSubscriptionDataStream(exception: Throwable) {
    if (exception is IOException) {
        exception.printStackTrace()
        // Downstream receives empty preferences, so readers see default values instead of the read
        // failure.
        emit(emptyPreferences())
    } else {
        // Anything that is not an IOException, including cancellation, propagates rather than
        // being hidden as empty data.
        throw exception
    }
}
