package app.mdm.internal;

import android.app.Application;

import com.motorola.mdmclient.MainApp;

import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

import generated.ComponentManagerHolder;

public abstract class BaseHiltApplication extends Application implements ComponentManagerHolder {
    public final d_2 hiltComponentManager;
    public boolean initialized;

    public BaseHiltApplication() {
        this.initialized = false;
        // The component manager is created with the application, before onCreate runs.
        this.hiltComponentManager = new d_2(new e_2() {});
    }

    @Override
    public final Object generatedComponent() {
        return this.hiltComponentManager.j();
    }

    @Override
    public void onCreate() {
        // initialized makes onDone run only once, and always before super.onCreate.
        if (!this.initialized) {
            this.initialized = true;
            final CompletionCallback callback = (CompletionCallback)this.hiltComponentManager.j();
            // Throws ClassCastException if the subclass is not MainApp.
            final MainApp app = (MainApp)this;
            callback.onDone();
        }
        super.onCreate();
    }
}
