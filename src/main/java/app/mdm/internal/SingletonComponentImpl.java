/*
 * Root dependency component for the app, holding the application context module. It hands out
 * retained-component builders that use it as their parent, reports an empty fragment context-fix
 * set, and has an empty app inject method.
 */
package app.mdm.internal;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Collections;
import java.util.Set;


public final class SingletonComponentImpl extends SingletonComponentBase {
    public final ApplicationContextModule module;
    public final SingletonComponentImpl self;

    public SingletonComponentImpl(final ApplicationContextModule module) {
        this.self = this;
        this.module = module;
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set means no setting for the fragment context fix is provided.
        return Collections.emptySet();
    }

    @Override
    public final void injectMainApp() {
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder that uses this root as its singleton parent.
        return new ActivityRetainedComponentBuilderImpl(this.self);
    }
}
