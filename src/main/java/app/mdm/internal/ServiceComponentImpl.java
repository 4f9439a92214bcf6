package app.mdm.internal;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ServiceComponentImpl extends BaseEntryPoint {
    public final ViewModelComponentImpl activityComponent;

    public ServiceComponentImpl(final ViewModelComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    public final void injectFragment() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a fresh factory set through the activity component.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
