@file:JvmName("LicenseTextView")

package licenseview

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows [html], a whole HTML page such as LicenseActivity.wrapHtml builds, filling the screen.
 * A WebView draws it, so the page's own style (text colour, padding, background) applies.
 */
@Composable
fun display(html: String, context: Context) {
    AndroidView(
        factory = { WebView(context) },
        modifier = Modifier.fillMaxSize(),
        update = { it.loadDataWithBaseURL(null, html, "text/html", "utf-8", null) }
    )
}
