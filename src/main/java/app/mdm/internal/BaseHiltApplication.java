/*
 * Base application that owns the root dependency component for the app. The component manager
 * builds a SingletonComponentImpl from this application when the component is first requested.
 * onCreate performs app injection once, before the platform's own onCreate runs.
 */
package app.mdm.internal;

import android.app.Application;

import com.motorola.mdmclient.MainApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


public abstract class BaseHiltApplication extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager hiltComponentManager;
    /**
     * initialized is false until the first onCreate sets it.
     */
    public boolean initialized;

    public BaseHiltApplication() {
        this.initialized = false;
        // The supplier wraps this application in the context module, which is how components lower
        // in the tree obtain the Application.
        this.hiltComponentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // The root of the app's component tree, built once by the manager on first use.
                return new SingletonComponentImpl(new ApplicationContextModule(BaseHiltApplication.this));
            }
        });
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.hiltComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.hiltComponentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // initialized makes injectMainApp run only once, and always before super.onCreate.
        if (!this.initialized) {
            this.initialized = true;
            // The cast requires the root component from the supplier to implement MainAppInjector.
            final MainAppInjector injector = (MainAppInjector)this.hiltComponentManager.generatedComponent();
            final MainApp app = (MainApp)this;
            injector.injectMainApp();
        }
        // super.onCreate runs on every call, after injection on the first call.
        super.onCreate();
    }
}
