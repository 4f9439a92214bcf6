package app.mdm.internal;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Keeps the singleton and application components. viewModelStore and activityCallbacks are not set
 * by the constructor and start null.
 */
public final class ActivityRetainedComponentImpl implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationComponentImpl applicationComponent;
    public SavedStateHandle viewModelStore;
    public ViewModelLifecycle activityCallbacks;

    public ActivityRetainedComponentImpl(final SingletonComponentImpl singletonComponent, final ApplicationComponentImpl applicationComponent) {
        this.singletonComponent = singletonComponent;
        this.applicationComponent = applicationComponent;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(final SavedStateHandle handle) {
        this.viewModelStore = handle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(final ViewModelLifecycle lifecycle) {
        this.activityCallbacks = lifecycle;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        return new ViewModelFactoryMap(this.singletonComponent, this.applicationComponent);
    }
}
