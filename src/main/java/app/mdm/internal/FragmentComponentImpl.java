/*
 * Fragment-level dependency component. It defers every view-model factory request to the activity
 * component it was built under, and its inject method is empty.
 */
package app.mdm.internal;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(final ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    /**
     * The body is empty, so fragments receive no field values here.
     */
    public final void injectFragment() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a fresh factory set through the activity component.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
