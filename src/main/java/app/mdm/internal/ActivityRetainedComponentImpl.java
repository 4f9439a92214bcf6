/*
 * Activity-retained dependency component: it holds one lifecycle object for its whole life and
 * hands out activity component builders that use it as their parent. The cache is set up in the
 * constructor and read by getActivityRetainedLifecycle.
 */
package app.mdm.internal;





import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl self;
    /**
     * DoubleCheck makes the first get create one RetainedLifecycleImpl, and every later get on
     * this component returns that same object.
     */
    public Provider<ActivityRetainedLifecycle> cache;

    public ActivityRetainedComponentImpl(final SingletonComponentImpl singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        // Builds the cache here so getActivityRetainedLifecycle never reads a null field.
        this.initialize();
    }

    private void initialize() {
        final Provider<ActivityRetainedLifecycle> provider = new FactoryProvider<>();
        // FactoryProvider is never a DoubleCheck, so this always wraps it.
        this.cache = DoubleCheck.provider(provider);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.cache.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Activity components built here receive this retained component and the same singleton
        // root.
        return new ActivityComponentBuilderImpl(this.singletonComponent, this.self);
    }

    public static final class FactoryProvider<T>
            implements Provider<T>
    {
        @Override
        public final T get() {
            // Every call creates a new lifecycle; the one-per-component rule comes only from the
            // DoubleCheck wrapper around this provider.
            return (T)new RetainedLifecycleImpl();
        }
    }
}
