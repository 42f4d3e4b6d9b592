/*
 * Opens the Android privacy policy web page through a view intent, and shows a toast instead when
 * nothing can display it.
 */
package com.telvivo.m2.ui.welcome_tour

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

private suspend fun openPrivacyPolicy(context: Context, noBrowserText: String) {
    val privacyPolicyLinkAndroid = "https://policies.example/android/privacy"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyLinkAndroid))
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Reached only when no installed activity handles the view intent.
        Toast.makeText(context, noBrowserText, Toast.LENGTH_LONG).show()
    }
}
