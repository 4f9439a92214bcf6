/*
 * Shows the about screen with Jetpack Compose. onCreate hands setContent a composable lambda that
 * wraps the app theme around AboutScreenContent, and that block renders the about screen for this
 * activity.
 */
package com.motorola.mdmclient.about;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.activity.compose.ComponentActivityKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;


import androidx.compose.runtime.Composer;

import theme.AppThemeKt;

public final class AboutActivity extends ComponentActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final class AboutActivityContent extends Lambda implements Function2 {
      AboutActivityContent() {
        super(2);
      }

      @Override
      public final Object invoke(Object composer, Object changed) {
        Composer host = (Composer) composer;
        // Content is emitted unless the masked flags are zero and the composer may skip. With
        // changed = 2 the value (2 ^ 2) & 11 is 0, so getSkipping alone decides. With changed = 0
        // it is 2, so the theme is always emitted.
        if (((((Number) changed).intValue() ^ 2) & 11) != 0 || !host.getSkipping()) {
          AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.composableLambda(host, -819895851, true,
              new AboutScreenContent(AboutActivity.this)), host, 48, 1);
        } else {
          host.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
    }
    ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-985532803, true, new AboutActivityContent());
    ComponentActivityKt.setContent(this, null, (Function2) contentLambda);
  }
}
