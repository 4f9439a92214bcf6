package app.mdm.internal;

import builders.RetainedBuilder;

import java.util.Collections;
import java.util.Set;

import modules.AppContextModule;

/**
 * Root component. module is the source of the Application for view models.
 */
public final class SingletonComponentImpl extends ActivityComponentBase {
    public final AppContextModule module;
    public final SingletonComponentImpl self;

    public SingletonComponentImpl(final AppContextModule module) {
        this.self = this;
        this.module = module;
    }

    @Override
    public final Set<Boolean> getFragmentContextFixFlags() {
        // No fragment-context fix flags are bound, so this set is always empty.
        return Collections.emptySet();
    }

    /**
     * Called from BaseHiltApplication.onCreate. Here it does nothing.
     */
    @Override
    public final void onDone() {
    }

    @Override
    public final RetainedBuilder c() {
        return new ServiceComponentBuilder(this.self);
    }
}
