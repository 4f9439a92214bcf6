package app.mdm.internal;

import builders.RetainedBuilder;

/**
 * Holds only the singleton component and adds no state.
 */
public final class ServiceComponentBuilder implements RetainedBuilder {
    public final SingletonComponentImpl singletonComponent;

    public ServiceComponentBuilder(final SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
