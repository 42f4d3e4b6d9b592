/*
 * Reads the platform's navigation configuration by looking up resources by name. Opens the legal
 * pages in whichever app handles a view intent, and shows a toast when none does.
 */
package com.telvivo.m2.utilities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.telvivo.m2.R

fun hasNavBar(resources: Resources): Boolean {
    // getIdentifier returns 0 when the resource is absent, which yields false without reading it.
    val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
    return id > 0 && resources.getBoolean(id)
}

/**
 * Returns the raw integer setting, or 0 when the resource cannot be found, so an absent value and
 * a real 0 look the same.
 */
fun isEdgeToEdgeEnabled(resources: Resources): Int {
    val isEdgeToEdgeEnabledId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
    return if (isEdgeToEdgeEnabledId > 0) {
        resources.getInteger(isEdgeToEdgeEnabledId)
    } else {
        0
    }
}

fun showPrivacyPolicy(activity: ComponentActivity) {
    try {
        val privacyPolicy = "https://legal.example/android/privacy"
        val viewPrivacyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicy))
        activity.startActivity(viewPrivacyIntent)
    } catch (e: ActivityNotFoundException) {
        val warningMessage = activity.getString(R.string.no_browser_to_open)
        Toast.makeText(activity, warningMessage, Toast.LENGTH_LONG).show()
    }
}

fun showTermsOfUse(activity: ComponentActivity) {
    try {
        val termsOfUse = "https://legal.example/android/terms"
        val viewTermsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(termsOfUse))
        activity.startActivity(viewTermsIntent)
    } catch (e: ActivityNotFoundException) {
        val warningMessage = activity.getString(R.string.no_browser_to_open)
        Toast.makeText(activity, warningMessage, Toast.LENGTH_LONG).show()
    }
}
