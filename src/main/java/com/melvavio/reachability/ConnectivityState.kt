/*
 * Reports whether the default network offers internet access, as a single read or as Compose
 * state. The state starts from that read. A default-network callback registered in a callbackFlow
 * then passes Available on onAvailable and Unavailable on onLost to a callback built on the flow's
 * scope. The flow is collected by an object built on the produceState scope.
 */
package com.melvavio.reachability

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Reads whether the active network currently offers internet access.
 */
internal fun getCurrentConnectivityState(context: Context): ReachabilityState {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // A null active network or null capabilities make the safe call yield null, and null == true
    // is false, so that case reads as Unavailable.
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
        ReachabilityState.Available else ReachabilityState.Unavailable
}

/**
 * Gives the network's reachability as state while the caller stays in composition.
 */
@Composable
fun connectivityState(context: Context): State<ReachabilityState> =
    produceState(getCurrentConnectivityState(context)) {
        callbackFlow {
            val stateCallback = ConnectivityStateCallback(this, context)
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = stateCallback(ReachabilityState.Available)
                override fun onLost(network: Network) = stateCallback(ReachabilityState.Unavailable)
            }
            connectivityManager.registerDefaultNetworkCallback(callback)
            // Suspends until leaving composition cancels produceState, then runs the action that
            // holds both the manager and the callback.
            awaitClose(UnregisterNetworkCallbackAction(connectivityManager, callback))
        }.collect(ReachabilityStateCollector(this))
    }
