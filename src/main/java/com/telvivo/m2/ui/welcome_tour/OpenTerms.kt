/*
 * Opens the Android terms page through a view intent, and shows a long toast when no app can
 * handle the link.
 */
package com.telvivo.m2.ui.welcome_tour

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

private suspend fun openTerms(context: Context, noBrowserText: String) {
    val termsLinkAndroid = "https://policies.example/android/terms"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsLinkAndroid))
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The toast text comes from the caller.
        Toast.makeText(context, noBrowserText, Toast.LENGTH_LONG).show()
    }
}
