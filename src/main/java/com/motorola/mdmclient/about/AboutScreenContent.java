/*
 * Composable block that draws the about screen for the activity it was built with; AboutActivity
 * nests it inside its app theme.
 */
package com.motorola.mdmclient.about;

import about.AboutScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;

public final class AboutScreenContent extends Lambda implements Function2 {
  public final AboutActivity activity;

  public AboutScreenContent(AboutActivity aboutActivity) {
    super(2);
    this.activity = aboutActivity;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    Composer host = (Composer) composer;
    if (((((Number) changed).intValue() ^ 2) & 11) != 0 || !host.getSkipping()) {
      AboutScreenKt.AboutScreen(this.activity, host, 0);
    } else {
      // Reuses the output of the previous composition when nothing needs redrawing.
      host.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
