/*
 * Opens a fixed privacy policy address with any app that handles ACTION_VIEW, and shows a long
 * toast when no such activity exists.
 */
package com.telvivo.m2.ui.welcome_tour

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.telvivo.m2.R

suspend fun openPrivacyPolicy(
    context: Context,
) {
    val privacyUrl = "https://policy.example/android/privacy"
    val privacyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
    try {
        context.startActivity(privacyIntent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            context,
            context.getString(R.string.no_browser_to_open),
            Toast.LENGTH_LONG
        ).show()
    }
}
