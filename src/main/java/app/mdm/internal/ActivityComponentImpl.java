package app.mdm.internal;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Keeps both parent components; activity is not set by the constructor and starts null.
 */
public final class ActivityComponentImpl implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationComponentImpl activityRetainedComponent;
    public Activity activity;

    public ActivityComponentImpl(final SingletonComponentImpl singletonComponent, final ApplicationComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentBuilder activity(final Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new ViewModelComponentImpl(this.singletonComponent, this.activityRetainedComponent);
    }
}
