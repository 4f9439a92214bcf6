package com.motorola.mdmclient.license;

import checks.NullChecks;

import com.motorola.mdmclient.LogUtils;

import core.UnitValue;

import functions.TwoArgFunction;

import java.io.IOException;

import lambdas.BaseLambda;

import licenseview.LicenseTextView;

import runtime.ComposeHost;

public final class LicenseScreenContent extends BaseLambda implements TwoArgFunction {
  public final LicenseActivity activity;

  public LicenseScreenContent(LicenseActivity licenseActivity) {
    super(2);
    this.activity = licenseActivity;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    ComposeHost host = (ComposeHost) obj;
    // Same skip rule as the other screens: a flag value of 2 with a skipping host skips, and
    // anything else re-reads and displays the license.
    if (((((Number) obj2).intValue() ^ 2) & 11) != 0 || !host.isSkipping()) {
      LicenseActivity licenseActivity = activity;
      int defaultFlag = LicenseActivity.DEFAULT_FLAG;
      java.util.Objects.requireNonNull(licenseActivity);
      String licenseContent;
      try {
        // An IOException from reading the raw resource is caught here instead of escaping the
        // composition.
        licenseContent = licenseActivity.wrapHtml(licenseActivity.readLicenseText());
      } catch (IOException e) {
        LogUtils.Logger logger = LogUtils.Companion;
        String logTag = licenseActivity.logTag;
        NullChecks.checkValue(logTag, "LOG_TAG");
        logger.error(logTag, "loadLicense: unable to load license");
        // On failure the text shown is the empty string, without the HTML wrapper or colours from
        // wrapHtml.
        licenseContent = "";
      }
      LicenseTextView.display(licenseContent, this.activity, host, 0);
    } else {
      host.skipGroup();
    }
    return UnitValue.INSTANCE;
  }
}
