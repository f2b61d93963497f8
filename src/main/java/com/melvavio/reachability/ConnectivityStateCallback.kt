/*
 * Resends connectivity state on each change: invoke launches a coroutine in the producer scope
 * that waits one second, then queries the state from the context instead of sending the value
 * passed in.
 */
package com.melvavio.reachability

import android.content.Context

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope

/**
 * Reacts to a connectivity change by sending the current connectivity state
 * after a one-second delay.
 */
internal class ConnectivityStateCallback(
    private val producerScope:
    ProducerScope<ReachabilityState>,
    private val context: Context
) : (ReachabilityState) -> Unit {
    override operator fun invoke(connectionState: ReachabilityState) {
        if (connectionState == ReachabilityState.Unavailable) {
            producerScope.launch {
                delay(1000L)
                // trySend never suspends; if the channel is closed, it returns a failure and the
                // state is dropped.
                producerScope.trySend(getCurrentConnectivityState(context))
            }
            return
        }
        producerScope.launch {
            delay(1000L)
            producerScope.trySend(getCurrentConnectivityState(context))
        }
    }
}
