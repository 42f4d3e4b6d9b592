package com.telvivo.m2.model

import android.content.Context

import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState

/**
 * Uses the same connectivity probe as the request check, but while the inpaint result is being
 * fetched.
 */
class MusclesResultConnectivityCheck(private val context: Context) : () -> Boolean {

    override fun invoke() =
        getCurrentConnectivityState(context)
}
