package com.motorola.mdmclient.about;

import about.AboutScreenKt;

import core.UnitValue;

import functions.TwoArgFunction;

import lambdas.BaseLambda;

import runtime.ComposeHost;

public final class AboutScreenContent extends BaseLambda implements TwoArgFunction {
  public final AboutActivity activity;

  public AboutScreenContent(AboutActivity aboutActivity) {
    super(2);
    this.activity = aboutActivity;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    ComposeHost host = (ComposeHost) obj;
    // Same rule as the activity: with a flag value of 2 and a skipping host the group is skipped;
    // any value leaving bits 0, 1 or 3 set after flipping bit 1 renders AboutScreen.
    if (((((Number) obj2).intValue() ^ 2) & 11) != 0 || !host.isSkipping()) {
      AboutScreenKt.AboutScreen(this.activity, host, 0);
    } else {
      host.skipGroup();
    }
    return UnitValue.INSTANCE;
  }
}
