/*
 * Reports the current connectivity state as a Boolean, for the connection-aware timeout on the
 * inpaint submission.
 */
package com.telvivo.m2.model

import android.content.Context

import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState

class MusclesRequestConnectivityCheck(private val context: Context) : () -> Boolean {

    override fun invoke(): Boolean =
        getCurrentConnectivityState(context)
}
