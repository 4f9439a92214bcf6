/*
 * Shows the bundled license text in a Compose screen styled with the app's colors. onCreate sets
 * content that nests LicenseScreenContent inside the app theme. That block calls readLicenseText
 * to load the raw license resource, then wrapHtml to place it in an HTML page. The page's text
 * color, background color and side padding come from app resources. logTag is read by the screen
 * block when loading fails.
 */
package com.motorola.mdmclient.license;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.mdmclient.rel.R;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.activity.compose.ComponentActivityKt;

import kotlin.Unit;


import kotlin.jvm.functions.Function2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;

import theme.AppThemeKt;

import kotlin.io.CloseableKt;

public final class LicenseActivity extends ComponentActivity {

  public final String logTag;

  public LicenseActivity() {
    super();
    logTag = "LicenseActivity";
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final class LicenseActivityContent extends Lambda implements Function2 {
      LicenseActivityContent() {
        super(2);
      }

      @Override
      public final Object invoke(Object composer, Object changed) {
        Composer host = (Composer) composer;
        // Same skip test as in AboutActivity: the theme and license screen are emitted unless the
        // masked flags are zero and the composer may skip.
        if (((((Number) changed).intValue() ^ 2) & 11) != 0 || !host.getSkipping()) {
          AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.composableLambda(host, -819896227, true,
              new LicenseScreenContent(LicenseActivity.this)), host, 48, 1);
        } else {
          host.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
    }
    ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-985532427, true, new LicenseActivityContent());
    ComponentActivityKt.setContent(this, null, (Function2) contentLambda);
  }

  public final String wrapHtml(String content) {
    // Masking with 0xFFFFFF drops the alpha byte so the CSS gets a six-digit RGB value. For
    // example, 0xFF333333 becomes 0x333333 and formats as #333333, and %06X zero-pads 0xFF0000FF
    // to #0000FF.
    int color = (getColor(R.color.license_text_color) & 0xFFFFFF);
    String textColor = String.format("#%06X", Arrays.copyOf(new Object[]{color}, 1));
    Intrinsics.checkNotNullExpressionValue(textColor, "format(format, *args)");
    color = (getColor(R.color.license_background_color) & 0xFFFFFF);
    String backgroundColor = String.format("#%06X", Arrays.copyOf(new Object[]{color}, 1));
    Intrinsics.checkNotNullExpressionValue(backgroundColor, "format(format, *args)");
    // getDimension gives pixels, and dividing by density turns that back into dp, which is written
    // as CSS px. For example, 32 px at density 2.0 gives 16.0, emitted as 16.0px.
    float inPx =
        getResources().getDimension(R.dimen.license_screen_message_padding_internal_horizontal) /
            getResources().getDisplayMetrics().density;

    // The content is inserted right after the head, with no body tag around it.
    return "<HTML><head>" +
        "<style  type=\"text/css\">" +
        "body{" +
        "  color: " + textColor + ";" +
        "  padding-left: " + inPx + "px;" +
        "  padding-right: " + inPx + "px;" +
        "  background-color: " + backgroundColor + ";" +
        "}\n" +
        "</style>" +
        "</head>" +
        content +
        "</HTML>";
  }

  public final String readLicenseText() throws IOException {
    Resources resources = getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "resources");
    InputStream inputStream = resources.openRawResource(R.raw.license);
    Intrinsics.checkNotNullExpressionValue(inputStream, "resource.openRawResource(R.raw.license)");
    // Decodes with the platform default charset.
    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    StringBuilder sb = new StringBuilder();
    // The reader is closed whether reading succeeds or fails.
    try {
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      while (true) {
        // readLine strips each line ending and the loop appends '\n' after every line. CRLF input
        // therefore comes out with '\n', and the text ends with a newline; an empty resource
        // yields an empty string.
        String line = bufferedReader.readLine();
        if (line == null) {
          break;
        }
        sb.append(line);
        sb.append('\n');
      }
    } catch (Throwable e) {
      try {
        // Rethrown after closeFinally closes the reader; an error from closing is attached to e as
        // suppressed instead of replacing it.
        throw e;
      } finally {
        CloseableKt.closeFinally(inputStreamReader, e);
      }
    }
    CloseableKt.closeFinally(inputStreamReader, null);

    String text = sb.toString();
    Intrinsics.checkNotNullExpressionValue(text, "text.toString()");
    return text;
  }
}
