package app.mdm.internal;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ServiceComponentImpl extends BaseEntryPoint {
    public final ViewModelComponentImpl builder;

    public ServiceComponentImpl(final ViewModelComponentImpl builder) {
        this.builder = builder;
    }

    public final void injectFragment() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a fresh factory set through the view-model component.
        return this.builder.getHiltInternalFactoryFactory();
    }
}
