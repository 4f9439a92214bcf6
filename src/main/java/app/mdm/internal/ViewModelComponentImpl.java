package app.mdm.internal;

import builders.FragmentBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import viewmodels.ViewModelFactories;

public final class ViewModelComponentImpl extends BaseMainActivity {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationComponentImpl applicationComponent;
    public final ViewModelComponentImpl self;

    public ViewModelComponentImpl(final SingletonComponentImpl singletonComponent, final ApplicationComponentImpl applicationComponent) {
        // self is handed to child components so that they point back at this same instance.
        this.self = this;
        this.singletonComponent = singletonComponent;
        this.applicationComponent = applicationComponent;
    }

    /**
     * The injection hooks here do nothing, so these activities receive no injected members.
     */
    @Override
    public final void injectMainActivity() {
    }

    @Override
    public final FragmentBuilder fragmentComponentBuilder() {
        return new FragmentComponentImpl(this.singletonComponent, this.applicationComponent, this.self);
    }

    @Override
    public final void injectMessagesActivity() {
    }

    @Override
    public final void injectDownloadAppsActivity() {
    }

    @Override
    public final void injectSecretListActivity() {
    }

    @Override
    public final ViewModelFactories.FactorySet buildViewModelFactories() {
        // The entries are fully qualified view-model class names, the same keys
        // ViewModelFactoryMap uses.
        final ArrayList<String> names = new ArrayList<>(2);
        names.add("com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel");
        names.add("com.motorola.mdmclient.messages.view.MessagesViewModel");
        Set<String> objects;
        // Whichever branch runs, the resulting set is read-only.
        if (names.isEmpty()) {
            objects = Collections.emptySet();
        }
        else if (names.size() != 1) {
            objects = Collections.unmodifiableSet(new HashSet<>(names));
        }
        else {
            objects = Collections.singleton(names.get(0));
        }
        // Every call builds a new ActivityRetainedComponentImpl, so no retained component is
        // shared between calls.
        return new ViewModelFactories.FactorySet(objects, new ActivityRetainedComponentImpl(this.singletonComponent, this.applicationComponent));
    }
}
