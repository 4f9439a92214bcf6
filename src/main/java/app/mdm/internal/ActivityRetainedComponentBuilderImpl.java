/*
 * Builds activity-retained components under the app-wide singleton component. Hilt may pass a
 * saved-state holder first, which is ignored, and build then creates the component.
 */
package app.mdm.internal;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public ActivityRetainedComponentBuilderImpl(final SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    /**
     * The retained component of this app takes no saved-state holder, so the holder is not kept.
     */
    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(final SavedStateHandleHolder holder) {
        return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
        // Each build call returns a separate retained component; the builder keeps no state apart
        // from the singleton parent.
        return new ActivityRetainedComponentImpl(this.singletonComponent);
    }
}
