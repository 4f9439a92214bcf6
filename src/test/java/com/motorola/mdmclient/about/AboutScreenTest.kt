/*
 * Tests the About and licence screens, each reached through the intent the previous screen
 * actually sent: the apps menu leads to About, and About's licence entry leads to LicenseActivity.
 * The helpers chain in that order. licencePage walks the licence screen's views to its WebView and
 * returns the HTML last given to loadDataWithBaseURL. The compose rule is empty, so it attaches to
 * whichever activity ActivityScenario launches. A custom Resources shadow makes every raw-resource
 * read throw, which drives the licence screen's error path.
 */
package com.motorola.mdmclient.about

import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import about.SESSION_VERSION
import com.motorola.mdmclient.apps.view.AppsActivity
import com.motorola.mdmclient.license.LicenseActivity
import com.motorola.mdmclient.rel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowResources
import java.io.IOException
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The About screen's intent, from the apps screen's menu as the app opens it. */
    private fun aboutIntent(): Intent {
        // setup runs the activity through create, start and resume, so its menu exists before the
        // click.
        val apps = Robolectric.buildActivity(AppsActivity::class.java).setup().get()
        shadowOf(apps).clickMenuItem(R.id.about_menu)
        // nextStartedActivity pops the recorded intent, so calling it again would return the next
        // one or null.
        return shadowOf(apps).nextStartedActivity
    }

    /** Opens About, taps its licence entry and returns the intent it sent. */
    private fun licenceIntent(): Intent = ActivityScenario.launch<AboutActivity>(aboutIntent()).use { about ->
        compose.onNodeWithTag("btn_about_screen_license").performClick()
        // onActivity runs its block on the main thread, so the intent is kept in a local variable
        // and returned once the block is done.
        var sent: Intent? = null
        about.onActivity { sent = shadowOf(it).nextStartedActivity }
        sent!!
    }

    /** The page the licence screen's WebView was given, and the activity. */
    private fun licencePage(): Pair<String, LicenseActivity> = ActivityScenario.launch<LicenseActivity>(licenceIntent()).use { scenario ->
        compose.waitForIdle()
        var page: Pair<String, LicenseActivity>? = null
        // The page is paired with its activity so that callers can build the expected HTML with
        // that activity's own wrapHtml.
        scenario.onActivity { page = shadowOf(findWebView(it.window.decorView)!!).lastLoadDataWithBaseURL.data to it }
        page!!
    }

    /**
     * A depth-first search. It returns the view itself if it is a WebView. Otherwise it returns
     * the first match among a group's children, checked in order. A leaf that is not a WebView
     * gives null.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    @Test
    fun aboutShowsTitleVersionAndLegalSectionThenOpensTheLicenceAndGoesBack() {
        ActivityScenario.launch<AboutActivity>(aboutIntent()).use { about ->
            compose.onNodeWithText("About").assertIsDisplayed()
            compose.onNodeWithText("Version").assertIsDisplayed()
            // The version shown is exactly the SESSION_VERSION text.
            compose.onNodeWithText(SESSION_VERSION).assertIsDisplayed()
            compose.onNodeWithText("Legal").assertIsDisplayed()
            compose.onNodeWithText("Open source licenses").assertIsDisplayed()

            compose.onNodeWithTag("btn_about_screen_license").performClick()
            about.onActivity { assertEquals(LicenseActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className) }

            compose.onNodeWithTag("btn_about_screen_back").performClick()
            // The back control finishes the About activity rather than starting another screen.
            about.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun licenceShowsTheRawLicenceTextWrappedInTheLicenceStyle() {
        val (page, activity) = licencePage()
        // Each line is read and given back its "\n", so the text ends with a newline. The page
        // matches wrapHtml of this string only if the activity builds its text the same way.
        val raw = activity.resources.openRawResource(R.raw.license).bufferedReader().readLines().joinToString("") { it + "\n" }
        assertTrue(raw.startsWith("Open source licenses\n"))
        assertEquals(activity.wrapHtml(raw), page)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun wrapHtmlDropsTheColoursAlphaAndWritesThePaddingInDensityIndependentPixels() {
        // The xxhdpi qualifier fixes the density at 3, so a padding of 48 px is written as 16.0.
        // The colours appear as six hex digits, without an alpha byte.
        val activity = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        assertEquals(
            "<HTML><head><style  type=\"text/css\">body{  color: #212121;  padding-left: 16.0px;  padding-right: 16.0px;" +
                "  background-color: #FFFFFF;}\n</style></head><p>x</p></HTML>",
            activity.wrapHtml("<p>x</p>")
        )
    }

    /** Raw resources whose reading fails, as an unreadable licence file would. */
    @Implements(Resources::class)
    class UnreadableRawResources : ShadowResources() {
        /**
         * Every raw resource now fails on its first byte, so the licence text cannot be read.
         */
        @Implementation
        fun openRawResource(id: Int): InputStream = object : InputStream() {
            override fun read(): Int = throw IOException("unreadable")
        }
    }

    @Test
    @Config(shadows = [UnreadableRawResources::class])
    fun anUnreadableLicenceShowsAnEmptyPageAndLogsTheError() {
        val (page, _) = licencePage()
        // A failed read leaves the WebView with an empty page, and the failure is logged as an
        // error under the app's tag.
        assertEquals("", page)
        assertTrue(ShadowLog.getLogsForTag("MDMClient>>").any { it.type == Log.ERROR && it.msg.startsWith("LicenseActivity - ") })
    }
}
