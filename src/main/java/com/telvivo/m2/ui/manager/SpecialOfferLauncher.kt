/*
 * Lets callers request a special offer check without depending on its implementation.
 */
package com.telvivo.m2.ui.manager

import android.content.Context

interface SpecialOfferLauncher {

    fun showSpecialOfferIfNecessary(context: Context)
}
