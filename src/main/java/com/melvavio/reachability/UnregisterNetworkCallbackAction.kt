/*
 * Wraps removing one network callback from a connectivity manager as a no-argument function to
 * call later.
 */
package com.melvavio.reachability

import android.net.ConnectivityManager

internal class UnregisterNetworkCallbackAction(
    private val connectivityManager: ConnectivityManager,
    private val callback: ConnectivityManager.NetworkCallback
) : () -> Unit {
    override fun invoke() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
