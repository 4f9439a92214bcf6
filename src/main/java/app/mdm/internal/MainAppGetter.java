package app.mdm.internal;

import com.motorola.mdmclient.MainApp;

import functions.NoArgFunction;

import lambdas.ArityLambda;

/**
 * Supplier for the lazy app field in NotificationHelper. It takes no arguments and returns the
 * current app each time it is invoked.
 */
public final class MainAppGetter extends ArityLambda implements NoArgFunction {
    public static final MainAppGetter INSTANCE;

    public MainAppGetter() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return MainApp.Companion.getApp();
    }

    static {
        INSTANCE = new MainAppGetter();
    }
}
