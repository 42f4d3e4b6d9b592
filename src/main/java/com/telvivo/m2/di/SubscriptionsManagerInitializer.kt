/*
 * Runs AppContainerLambda3 over the FaceApplication's container; app must be a FaceApplication or
 * the cast throws.
 */
package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication

/** As AppContainerLambda3. */
class SubscriptionsManagerInitializer(private val app: Application) {
    fun initialize() = AppContainerLambda3((app as FaceApplication).appContainer)()
}
