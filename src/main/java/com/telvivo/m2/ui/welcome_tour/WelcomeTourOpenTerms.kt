/*
 * Opens the terms web page with a view intent, showing a long toast when no installed activity can
 * handle the intent.
 */
package com.telvivo.m2.ui.welcome_tour

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.telvivo.m2.R

internal fun openTerms(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/app/android/terms"))
    try {
        // startActivity throws ActivityNotFoundException when nothing resolves the intent;
        // catching it shows the toast instead of letting the exception reach the caller.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(R.string.no_browser_to_open), Toast.LENGTH_LONG)
            .show()
    }
}
