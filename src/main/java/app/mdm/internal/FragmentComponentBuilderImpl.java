/*
 * Implements Hilt's FragmentComponentBuilder for one activity's component tree. A caller sets the
 * fragment through fragment() and then calls build(), which creates a new FragmentComponentImpl on
 * each call.
 */
package app.mdm.internal;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Keeps its three parent components; fragment is not set by the constructor and starts null.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ActivityComponentImpl activityComponent;
    public Fragment fragment;

    public FragmentComponentBuilderImpl(final SingletonComponentImpl singletonComponent, final ActivityRetainedComponentImpl activityRetainedComponent, final ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final FragmentComponentBuilder fragment(final Fragment fragment) {
        this.fragment = fragment;
        // Returning this lets fragment(...) and build() be chained in one expression.
        return this;
    }

    @Override
    public final FragmentComponent build() {
        // Every component this builder creates gets the same activity component as its parent, so
        // fragments built through it share that activity's bindings.
        return new FragmentComponentImpl(this.activityComponent);
    }
}
