/*
 * Reads the active network's capabilities once and reports Available only when they include
 * NET_CAPABILITY_INTERNET.
 */
package com.telvivo.m2.ui.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telvivo.m2.network.model.InternetConnectionState

/**
 * The connection as it is now: Available when the active network offers internet access.
 */
fun getCurrentConnectivityState(application: Context): InternetConnectionState {
    val connectivityManager = application.getSystemService(ConnectivityManager::class.java)
    val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
    // A missing manager, no active network or null capabilities all give Unavailable, because a
    // null compared with true is false.
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
        InternetConnectionState.Available
    } else {
        InternetConnectionState.Unavailable
    }
}
