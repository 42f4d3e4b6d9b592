/*
 * Turns default-network callbacks into a flow of InternetConnectionState. It emits the current
 * state first. It re-reads the state when a network becomes available and reports Unavailable when
 * one is lost. It unregisters when collection stops. distinctUntilChanged drops repeats, such as a
 * second Available.
 */
package com.telvivo.m2.ui.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.telvivo.m2.network.model.InternetConnectionState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The connection state now and after each change of the default network, while collected.
 */
fun connectivityFlow(context: Context): Flow<InternetConnectionState> = callbackFlow {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(getCurrentConnectivityState(context))
        }

        override fun onLost(network: Network) {
            trySend(InternetConnectionState.Unavailable)
        }
    }
    trySend(getCurrentConnectivityState(context))
    // With no ConnectivityManager nothing is registered, and the flow keeps its first value until
    // it is cancelled.
    connectivityManager?.registerDefaultNetworkCallback(callback)
    awaitClose { connectivityManager?.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()
