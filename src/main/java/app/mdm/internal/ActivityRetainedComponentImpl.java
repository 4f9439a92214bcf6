package app.mdm.internal;

import builders.ViewModelBuilder;

import retained.ViewModelLifecycleHandle;

/**
 * Keeps the singleton and application components. viewModelStore and activityCallbacks are not set
 * by the constructor and start null.
 */
public final class ActivityRetainedComponentImpl implements ViewModelBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationComponentImpl applicationComponent;
    public androidx.lifecycle.c0_2 viewModelStore;
    public ViewModelLifecycleHandle activityCallbacks;

    public ActivityRetainedComponentImpl(final SingletonComponentImpl singletonComponent, final ApplicationComponentImpl applicationComponent) {
        this.singletonComponent = singletonComponent;
        this.applicationComponent = applicationComponent;
    }
}
