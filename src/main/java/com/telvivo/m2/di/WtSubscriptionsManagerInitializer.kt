/*
 * Runs WtSubscriptionsManagerLambda over the FaceApplication's container; app must be a
 * FaceApplication or the cast throws.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication

/** As WtSubscriptionsManagerLambda. */
class WtSubscriptionsManagerInitializer(private val app: Application) {
    fun initialize() = WtSubscriptionsManagerLambda((app as FaceApplication).appContainer)()
}
