package com.telvivo.m2.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read failures fall back to empty preferences; any other error is rethrown.
suspend fun FlowCollector<Preferences>.recoverUserPreferencesDataFlow(exception: Throwable) {
    if (exception is IOException) {
        exception.printStackTrace()
        // A failed read yields empty preferences, so collectors get defaults rather than an
        // exception.
        emit(emptyPreferences())
    } else {
        // Cancellation and other non-I/O errors propagate unchanged.
        throw exception
    }
}
