package app.mdm.internal;

import builders.FragmentBuilder;

/**
 * Keeps its three parent components; fragment is not set by the constructor and starts null.
 */
public final class FragmentComponentImpl implements FragmentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationComponentImpl applicationComponent;
    public final ViewModelComponentImpl viewModelComponent;
    public androidx.fragment.app.n_2 fragment;

    public FragmentComponentImpl(final SingletonComponentImpl singletonComponent, final ApplicationComponentImpl applicationComponent, final ViewModelComponentImpl viewModelComponent) {
        this.singletonComponent = singletonComponent;
        this.applicationComponent = applicationComponent;
        this.viewModelComponent = viewModelComponent;
    }
}
