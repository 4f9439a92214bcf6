package app.mdm.internal;

import viewmodels.ViewModelFactories;

public final class ServiceComponentImpl extends BaseEntryPoint {
    public final ViewModelComponentImpl builder;

    public ServiceComponentImpl(final ViewModelComponentImpl builder) {
        this.builder = builder;
    }

    @Override
    public final void injectFragment() {
    }

    @Override
    public final ViewModelFactories.FactorySet getViewModelFactories() {
        // Each call builds a fresh factory set through the view-model component.
        return this.builder.buildViewModelFactories();
    }
}
