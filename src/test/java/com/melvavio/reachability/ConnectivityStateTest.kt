/*
 * Drives connectivityState through a bare composition under Robolectric and changes the shadowed
 * network. It then checks the state value and that disposal leaves no registered network callback.
 */
package com.melvavio.reachability

import android.net.*
import androidx.compose.runtime.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ConnectivityStateTest {
    // A composition requires an applier, but connectivityState emits no nodes, so every tree
    // operation is left empty.
    private object NoApplier : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) {}
        override fun insertBottomUp(index: Int, instance: Unit) {}
        override fun remove(index: Int, count: Int) {}
        override fun move(from: Int, to: Int, count: Int) {}
        override fun onClear() {}
    }

    @Test
    fun followsNetworkAndUnregistersOnDispose() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val shadow = Shadows.shadowOf(manager)
        val composition = Composition(NoApplier, Recomposer(coroutineContext + Job()))
        lateinit var state: State<ReachabilityState>
        composition.setContent { state = connectivityState(context) }
        assertEquals(ReachabilityState.Unavailable, state.value)

        val capabilities = NetworkCapabilities.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        shadow.setNetworkCapabilities(manager.activeNetwork, capabilities)
        // Yielding lets the produceState coroutine run and register its callback, so single() on
        // the next line finds exactly one and does not throw.
        repeat(2) { yield() }
        shadow.networkCallbacks.single().onLost(manager.activeNetwork!!)
        delay(1100L)
        assertEquals(ReachabilityState.Available, state.value)

        composition.dispose()
        // Disposal cancels the producer, and the yield lets that cancellation reach awaitClose
        // before the empty-list check.
        yield()
        assertTrue(shadow.networkCallbacks.isEmpty())
    }
}
