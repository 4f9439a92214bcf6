/*
 * Renders the About page in Jetpack Compose. AboutScreen lays out the app bar, the heading and the
 * version block, then hands the legal part to SessionSection, which uses AboutItem for its one
 * clickable row. SectionTitle gives both section headings the same 20sp medium style. The only
 * state is the scroll position remembered in AboutScreen, and the user leaves the screen either by
 * finishing the host activity from the back arrow or by starting LicenseActivity from the row.
 * ArrowBack is built once, when the class holding these top-level members loads, and the JvmName
 * fixes that class's name as AboutScreenKt.
 */
@file:JvmName("AboutScreenKt")

package about

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.motorola.mdmclient.license.LicenseActivity
import com.motorola.mdmclient.rel.R

/**
 * Shown verbatim as body text in the first about section.
 */
const val SESSION_VERSION = "01.0.2.043-rel"

/**
 * The About screen: an app bar whose back button finishes [activity], the title, the version
 * section and the legal section with the entry that opens the licence page.
 */
@Composable
fun AboutScreen(activity: ComponentActivity) {
    // The scaffold's content padding is applied before verticalScroll, so the scrolling area stays
    // clear of the scaffold's slots. The bottom padding comes after verticalScroll, so it is added
    // inside the scrolled content and the last row ends 20dp above the bottom when fully scrolled.
    Scaffold(backgroundColor = MaterialTheme.colors.background) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp)
        ) {
            // The app bar sits inside the scrolling Column, so it scrolls off with the content.
            // Its title is empty because the 28sp heading below acts as the visible title.
            TopAppBar(
                title = { Text("") },
                navigationIcon = {
                    IconButton(
                        onClick = { activity.finish() },
                        modifier = Modifier.testTag("btn_about_screen_back")
                    ) {
                        // The onSurface tint replaces ArrowBack's black fill, so the arrow follows
                        // the theme colours.
                        Icon(
                            imageVector = ArrowBack,
                            contentDescription = stringResource(R.string.arrow_back_description),
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp
            )
            // The heading is indented 20dp, while the sections use 32dp, so it stands further left
            // than the section text.
            Text(
                text = stringResource(R.string.about_title),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = 28.sp
            )
            Column(modifier = Modifier.fillMaxWidth().padding(start = 32.dp)) {
                SectionTitle(
                    text = stringResource(R.string.about_session_title_1),
                    modifier = Modifier.padding(vertical = 20.dp)
                )
                // The constant is shown as is, with no string resource, so it is the same in every
                // locale.
                Text(
                    text = SESSION_VERSION,
                    modifier = Modifier.padding(vertical = 1.dp),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 14.sp
                )
            }
            // SessionSection emits its children straight into this Column, so they stack below the
            // version block and scroll with it.
            SessionSection()
        }
    }
}

/**
 * The legal section: its title and the entry that opens LicenseActivity.
 */
@Composable
private fun SessionSection() {
    // LocalContext can only be read during composition, so the context is captured here for the
    // click lambda to use later.
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(20.dp))
    SectionTitle(
        text = stringResource(R.string.about_session_title_2),
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 10.dp)
    )
    // The trailing lambda is AboutItem's onClick. It opens the licence page with an explicit
    // Intent from the composition's context.
    AboutItem(text = stringResource(R.string.about_session_2_content_1_description)) {
        context.startActivity(Intent(context, LicenseActivity::class.java))
    }
}

/**
 * One clickable text row of a section.
 */
@Composable
private fun AboutItem(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the touch area and ripple also cover the 12dp vertical
    // padding. The row fills the full width, so a tap anywhere across it counts.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag("btn_about_screen_license")
            .padding(vertical = 12.dp)
    ) {
        // Only the text is inset by 32dp, so it lines up with the section titles while the
        // clickable row still reaches the screen edges.
        Text(
            text = text,
            modifier = Modifier.padding(start = 32.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 14.sp
        )
    }
}

/**
 * modifier has no default value, so each caller has to pass its own padding.
 */
@Composable
private fun SectionTitle(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colors.onBackground,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * A left-pointing arrow that mirrors itself in right-to-left layouts.
 */
private val ArrowBack: ImageVector = ImageVector.Builder(
    name = "ArrowBack",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
    autoMirror = true
).path(fill = SolidColor(Color.Black)) {
    // The outline is traced clockwise in the 24×24 viewport, where y grows downward. It starts at
    // the upper right of a 2-unit-thick shaft, runs left to x 7.83, and goes up the outer edge of
    // the upper arm to (12,4). From there it runs down to the point at (4,12), out to the lower
    // arm at (12,20), and back along the shaft's lower edge at y 13.
    moveTo(20f, 11f)
    horizontalLineTo(7.83f)
    lineTo(13.42f, 5.41f)
    lineTo(12f, 4f)
    lineTo(4f, 12f)
    lineTo(12f, 20f)
    lineTo(13.41f, 18.59f)
    lineTo(7.83f, 13f)
    horizontalLineTo(20f)
    // close draws the last edge from (20,13) back up to (20,11), which seals the shaft's right
    // end.
    close()
}.build()
