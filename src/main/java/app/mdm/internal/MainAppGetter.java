/*
 * Zero-argument function that returns the running MainApp instance from its accessor, used as the
 * initializer of a lazy value.
 */
package app.mdm.internal;

import com.motorola.mdmclient.MainApp;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainAppGetter extends Lambda implements Function0 {
    public static final MainAppGetter INSTANCE;

    public MainAppGetter() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return MainApp.accessor.getInstance();
    }

    static {
        // One shared instance is enough because the function holds no state.
        INSTANCE = new MainAppGetter();
    }
}
