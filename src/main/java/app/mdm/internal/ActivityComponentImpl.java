package app.mdm.internal;

import android.app.Activity;

import builders.ActivityBuilder;

/**
 * Keeps both parent components; activity is not set by the constructor and starts null.
 */
public final class ActivityComponentImpl implements ActivityBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationComponentImpl applicationComponent;
    public Activity activity;

    public ActivityComponentImpl(final SingletonComponentImpl singletonComponent, final ApplicationComponentImpl applicationComponent) {
        this.singletonComponent = singletonComponent;
        this.applicationComponent = applicationComponent;
    }
}
