/*
 * Implements Hilt's ViewModelComponentBuilder. A caller supplies a SavedStateHandle and a
 * ViewModelLifecycle through the two setters, each of which returns this so the calls can be
 * chained. It then calls build(), which creates a new ViewModelComponentImpl from the singleton
 * and activity-retained parents.
 */
package app.mdm.internal;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Keeps the singleton and activity-retained components. savedStateHandle and viewModelLifecycle
 * are not set by the constructor and start null.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(final SingletonComponentImpl singletonComponent, final ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(final SavedStateHandle handle) {
        // The handle is stored as given, and a second call replaces the first.
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(final ViewModelLifecycle lifecycle) {
        // The lifecycle is stored as given, and a second call replaces the first. Returning this
        // keeps the chain going toward build().
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // Each call creates a new component, so view models built through separate builders each
        // get their own component, while all of them share the same two parents.
        return new ViewModelComponentImpl(this.singletonComponent, this.activityRetainedComponent);
    }
}
