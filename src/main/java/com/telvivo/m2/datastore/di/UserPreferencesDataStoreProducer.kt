/*
 * Supplies, as a no-argument function, the file that backs the user preferences DataStore, named
 * user_preferences.preferences_pb inside the app's datastore directory.
 */
package com.telvivo.m2.datastore.di

import android.content.Context

import androidx.datastore.dataStoreFile

import java.io.File

class UserPreferencesDataStoreProducer(
    private val context: Context
) : () -> File {
    override fun invoke(): File {
        return context.dataStoreFile(
            fileName = "user_preferences.preferences_pb"
        )
    }
}
