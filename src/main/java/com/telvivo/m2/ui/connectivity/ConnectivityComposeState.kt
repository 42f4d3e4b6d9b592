package com.telvivo.m2.ui.connectivity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import com.telvivo.m2.network.model.InternetConnectionState

/**
 * The connection state as Compose state: the current one at first, then each change that
 * connectivityFlow reports while the caller stays in the composition.
 */
@Composable
fun connectivityState(): State<InternetConnectionState> {
    val context = LocalContext.current
    return produceState(getCurrentConnectivityState(context), context) {
        connectivityFlow(context).collect { value = it }
    }
}
