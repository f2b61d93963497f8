package com.melvavio.reachability

import androidx.compose.runtime.ProduceStateScope

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects emitted [ReachabilityState] values into a [ProduceStateScope].
 */
internal class ReachabilityStateCollector(
    private val produceStateScope:
    ProduceStateScope<ReachabilityState>
) : FlowCollector<ReachabilityState> {
    /**
     * Stores the latest emitted [ReachabilityState] as the produced state's value.
     *
     * @param value The latest [ReachabilityState] emitted by the Flow.
     */
    override suspend fun emit(value: ReachabilityState) {
        // Setting the same state object again does not trigger recomposition, so repeated
        // emissions are harmless.
        produceStateScope.value = value
    }
}
