/*
 * Forwards fling phases to an optional connection and returns Velocity.Zero, meaning nothing was
 * consumed, when no connection is set. scopeProvider reads scope on each call, so later
 * assignments to scope are seen.
 */
package nestedscroll

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

class NestedScrollDispatcher {

    var scopeProvider: () -> CoroutineScope? = { scope }
    var scope: CoroutineScope? = null
    var connection: NestedScrollConnection? = null

    suspend fun dispatchPostFling(consumed: Velocity, available: Velocity): Velocity {
        return connection?.onPostFling(consumed, available) ?: Velocity.Zero
    }

    suspend fun dispatchPreFling(available: Velocity): Velocity {
        return connection?.onPreFling(available) ?: Velocity.Zero
    }
}
