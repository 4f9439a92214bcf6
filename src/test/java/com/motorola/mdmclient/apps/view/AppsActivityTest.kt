/*
 * Runs the apps screen through its navigation in one test. Its menu opens the messages and About
 * screens, the chips and the view pager follow each other in both directions, and the checked
 * chip's text is bold. Back finishes the activity. freshRepository, startAppsScreen and waitFor
 * are shared helpers, and the repository is reset before the screen starts.
 */
package com.motorola.mdmclient.apps.view

import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import app.download.ui.freshRepository
import app.download.ui.startAppsScreen
import app.download.ui.waitFor
import com.google.android.material.chip.Chip
import com.motorola.mdmclient.about.AboutActivity
import com.motorola.mdmclient.messages.view.MessagesActivity
import com.motorola.mdmclient.rel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsActivityTest {

    @Test
    fun menuOpensMessagesAndAboutChipsAndPagesFollowEachOtherAndBackFinishes() {
        freshRepository(ApplicationProvider.getApplicationContext())
        val activity = startAppsScreen()
        val screen = shadowOf(activity)

        screen.clickMenuItem(R.id.message_icon)
        assertEquals(MessagesActivity::class.java.name, screen.nextStartedActivity.component!!.className)
        screen.clickMenuItem(R.id.about_menu)
        assertEquals(AboutActivity::class.java.name, screen.nextStartedActivity.component!!.className)

        val binding = activity.binding
        val download = activity.findViewById<Chip>(R.id.chip_download)!!
        val apps = activity.findViewById<Chip>(R.id.chip_apps)!!
        assertEquals(0, binding.viewPager.currentItem)
        assertEquals(listOf(R.id.chip_download), binding.chipGroup.checkedChipIds)

        // Clicking a chip moves the pager, but not at once, so the test waits for the page index.
        apps.performClick()
        waitFor { binding.viewPager.currentItem == 1 }

        // Changing the page without a smooth scroll checks the other direction: the pager checks
        // the matching chip.
        binding.viewPager.setCurrentItem(0, false)
        waitFor { download.isChecked }
        // Only the checked chip is bold, and the other goes back to normal.
        assertEquals(Typeface.BOLD to Typeface.NORMAL, download.typeface.style to apps.typeface.style)

        binding.viewPager.setCurrentItem(1, false)
        waitFor { apps.isChecked }
        assertEquals(Typeface.NORMAL to Typeface.BOLD, download.typeface.style to apps.typeface.style)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
