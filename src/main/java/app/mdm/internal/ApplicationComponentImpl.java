package app.mdm.internal;

import builders.ActivityBuilder;

import caching.CachedProvider;

import providers.InstanceProvider;

import retained.RetainedLifecycle;

import viewmodels.RetainedLifecycleImpl;

public final class ApplicationComponentImpl extends BaseComponentFragment {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationComponentImpl self;
    public InstanceProvider<RetainedLifecycle> cache;

    public ApplicationComponentImpl(final SingletonComponentImpl singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        // Builds the cache here so getRetainedLifecycle never reads a null field.
        this.initialize();
    }

    private void initialize() {
        final InstanceProvider provider = new FactoryProvider<>();
        final Object unset = CachedProvider.UNSET;
        // FactoryProvider is never a CachedProvider, so this always wraps it.
        this.cache = !(provider instanceof CachedProvider) ? new CachedProvider<>(provider) : provider;
    }

    @Override
    public final RetainedLifecycle getRetainedLifecycle() {
        return this.cache.get();
    }

    @Override
    public final ActivityBuilder activityComponentBuilder() {
        return new ActivityComponentImpl(this.singletonComponent, this.self);
    }

    public static final class FactoryProvider<T>
            implements InstanceProvider<T>
    {
        @Override
        public final T get() {
            // Returns a new lifecycle object on every call; any reuse comes from the wrapper.
            return (T)new RetainedLifecycleImpl();
        }
    }
}
