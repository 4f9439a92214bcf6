/*
 * Lets a node take part in nested scrolling while still passing each scroll and fling phase on to
 * the connection above it.
 */
package nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

// Combines a parent connection with this node's own connection: the parent is asked first on
// pre events, [self] is asked first on post events, and both consumptions are added up.
class ParentWrapperNestedScrollConnection(
    var parent: NestedScrollConnection,
    var self: NestedScrollConnection
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val parentConsumed = parent.onPreScroll(available, source)
        // Self sees only what the parent left. For example, if available is (0, 100) and the
        // parent consumes (0, 30), self is offered (0, 70); if self takes all of that, (0, 100) is
        // returned.
        val selfConsumed = self.onPreScroll(available - parentConsumed, source)
        return parentConsumed + selfConsumed
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val selfConsumed = self.onPostScroll(consumed, available, source)
        // The parent's consumed value includes what self just took, and its available value
        // shrinks by the same amount, so the same delta is never offered twice.
        val parentConsumed = parent.onPostScroll(
            consumed + selfConsumed,
            available - selfConsumed,
            source
        )
        return selfConsumed + parentConsumed
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val selfConsumed = self.onPostFling(consumed, available)
        val parentConsumed = parent.onPostFling(
            consumed + selfConsumed,
            available - selfConsumed
        )
        return selfConsumed + parentConsumed
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val parentConsumed = parent.onPreFling(available)
        // The same split as onPreScroll, applied to velocity.
        val selfConsumed = self.onPreFling(available - parentConsumed)
        return parentConsumed + selfConsumed
    }
}
