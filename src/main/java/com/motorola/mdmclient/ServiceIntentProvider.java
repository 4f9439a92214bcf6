/*
 * Lazy initializer that builds the explicit MainService intent against MainManager.app.
 * MainManager.serviceIntent caches its one result.
 */
package com.motorola.mdmclient;

import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceIntentProvider extends Lambda implements Function0 {

    public static final ServiceIntentProvider INSTANCE = new ServiceIntentProvider();

    @Override
    public final Object invoke() {
        return new Intent(MainManager.app, MainService.class);
    }

    public ServiceIntentProvider() {
        super(0);
    }

}
