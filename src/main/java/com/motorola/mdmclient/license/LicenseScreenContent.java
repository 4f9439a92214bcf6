/*
 * Composable block that loads the license, wraps it as HTML through the activity and passes the
 * result to LicenseTextView for display.
 */
package com.motorola.mdmclient.license;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.mdmclient.LogUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import java.io.IOException;

import kotlin.jvm.internal.Lambda;

import licenseview.LicenseTextView;

import androidx.compose.runtime.Composer;

public final class LicenseScreenContent extends Lambda implements Function2 {
  public final LicenseActivity activity;

  public LicenseScreenContent(LicenseActivity licenseActivity) {
    super(2);
    this.activity = licenseActivity;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    Composer host = (Composer) composer;
    if (((((Number) changed).intValue() ^ 2) & 11) != 0 || !host.getSkipping()) {
      LicenseActivity licenseActivity = activity;
      java.util.Objects.requireNonNull(licenseActivity);
      String licenseContent;
      try {
        // Reading and wrapping run again each time this block is not skipped. Only IOException
        // falls back: the error is logged under the activity's tag and an empty, unwrapped string
        // is displayed.
        licenseContent = licenseActivity.wrapHtml(licenseActivity.readLicenseText());
      } catch (IOException e) {
        LogUtils.Logger logger = LogUtils.Companion;
        String logTag = licenseActivity.logTag;
        Intrinsics.checkNotNullExpressionValue(logTag, "LOG_TAG");
        logger.error(logTag, "loadLicense: unable to load license");
        licenseContent = "";
      }
      LicenseTextView.display(licenseContent, this.activity, host, 0);
    } else {
      host.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
