package com.telvivo.m2.di

import android.net.Uri
import java.io.File

/** Maps a media store file path (its DATA column) to the Uri the gallery shows and opens. */
class UriMapperInitializer(private val appContainer: AppContainer) {
    fun initialize(): (String) -> Uri = { path -> Uri.fromFile(File(path)) }
}
