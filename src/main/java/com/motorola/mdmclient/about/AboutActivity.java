package com.motorola.mdmclient.about;

import android.os.Bundle;

import about.AboutBaseActivity;

import composable.ComposableLambdas;

import content.ActivityComposeKt;

import core.UnitValue;

import functions.TwoArgFunction;

import holders.ContentLambda;

import lambdas.BaseLambda;

import runtime.ComposeHost;

import theme.AppThemeKt;

public final class AboutActivity extends AboutBaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final class AboutActivityContent extends BaseLambda implements TwoArgFunction {
      AboutActivityContent() {
        super(2);
      }

      @Override
      public final Object invoke(Object obj, Object obj2) {
        ComposeHost host = (ComposeHost) obj;
        // The body runs unless both hold: the flag value with bit 1 flipped has bits 0, 1 and 3
        // clear, and the host reports it is skipping. A value of 2 gives 0 and can skip; 0 gives 2
        // and always runs.
        if (((((Number) obj2).intValue() ^ 2) & 11) != 0 || !host.isSkipping()) {
          AppThemeKt.AppTheme(false, (TwoArgFunction) ComposableLambdas.create(host, -819895851,
              new AboutScreenContent(AboutActivity.this)), host, 48, 1);
        } else {
          host.skipGroup();
        }
        return UnitValue.INSTANCE;
      }
    }
    ContentLambda contentLambda = new ContentLambda(-985532803, true);
    // The content is filled in before setContent, so the first composition already has the theme
    // and the screen.
    contentLambda.update(new AboutActivityContent());
    ActivityComposeKt.setContent(this, contentLambda);
  }
}
