/*
 * Reads the "source_uri" extra from an Intent as a Uri.
 */
package com.telvivo.m2.model

import android.content.Intent
import android.net.Uri

private object IntentSourceUri {
    /**
     * The object is private, so this extension is reachable only inside this file.
     */
    fun Intent.getParcelableSourceUri() = getParcelableExtra("source_uri", Uri::class.java)
}
