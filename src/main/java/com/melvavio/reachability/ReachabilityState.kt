package com.melvavio.reachability

/**
 * Sealed class representing the reachability state of the network.
 */
sealed class ReachabilityState {
    /**
     * Singletons, so states compare by identity and need no instances.
     */
    object Available : ReachabilityState()
    object Unavailable : ReachabilityState()
}
