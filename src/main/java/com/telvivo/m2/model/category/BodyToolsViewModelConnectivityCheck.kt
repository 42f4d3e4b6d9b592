/*
 * Returns a lambda that re-reads connectivity state on each call.
 */
package com.telvivo.m2.model.category

import android.content.Context

import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState

fun connectivityCheck(context: Context) = { getCurrentConnectivityState(context) }
