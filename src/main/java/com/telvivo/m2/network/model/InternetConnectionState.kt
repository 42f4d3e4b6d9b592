/*
 * Two-state model of whether an internet connection is available.
 */
package com.telvivo.m2.network.model

sealed class InternetConnectionState {
    data object Available : InternetConnectionState()
    data object Unavailable : InternetConnectionState()
}
