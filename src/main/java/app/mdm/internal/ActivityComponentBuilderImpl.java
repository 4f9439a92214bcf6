/*
 * Implements Hilt's ActivityComponentBuilder. A caller passes the activity through activity() and
 * then calls build(), which creates a new ActivityComponentImpl from the singleton and
 * activity-retained parents.
 */
package app.mdm.internal;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Keeps both parent components; activity is not set by the constructor and starts null.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public Activity activity;

    public ActivityComponentBuilderImpl(final SingletonComponentImpl singletonComponent, final ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentBuilder activity(final Activity activity) {
        this.activity = activity;
        // Returning this lets activity(...) and build() be chained in one expression.
        return this;
    }

    @Override
    public final ActivityComponent build() {
        // Each call creates a new component, and nothing on the builder caches it.
        return new ActivityComponentImpl(this.singletonComponent, this.activityRetainedComponent);
    }
}
