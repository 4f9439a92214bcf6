/*
 * Checks ByteSizeFormatter.formatBytes at and one byte past each power of 1024; exactly 1024 stays
 * in the smaller unit, and 3000000 bytes truncates to 2 MB.
 */
package app.mdm.internal

import org.junit.Assert.assertEquals
import org.junit.Test

class ByteSizeFormatterTest {

    @Test
    fun eachUnitStartsAboveItsThresholdAndSizesTruncate() {
        assertEquals(
            listOf("1024 bytes", "1 KB", "1024 KB", "1 MB", "2 MB", "1024 MB", "1 GB"),
            listOf(1024L, 1025L, 1048576L, 1048577L, 3000000L, 1073741824L, 1073741825L).map(ByteSizeFormatter::formatBytes)
        )
    }
}
