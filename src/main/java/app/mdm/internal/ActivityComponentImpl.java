/*
 * Activity-level dependency component that ties each activity to the app-wide singleton component
 * and to the retained component it was built under. It hands out fragment component builders that
 * share those same parents. It also builds the set of view-model class names that Hilt uses to
 * decide which view models it may create. The per-activity inject methods are empty.
 */
package app.mdm.internal;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;


public final class ActivityComponentImpl extends ActivityComponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * self always refers to this object; it is passed on so that fragment builders get this
     * activity component as their parent.
     */
    public final ActivityComponentImpl self;

    public ActivityComponentImpl(final SingletonComponentImpl singletonComponent, final ActivityRetainedComponentImpl activityRetainedComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * This inject method and the others below have empty bodies, so the activities they are named
     * for receive no field values from this component.
     */
    public final void injectMainActivity() {
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder, and every fragment component built from it shares this
        // activity's singleton and retained parents.
        return new FragmentComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    public final void injectMessagesActivity() {
    }

    public final void injectDownloadAppsActivity() {
    }

    public final void injectSecretListActivity() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The entries are fully qualified view-model class names, the same keys
        // ViewModelComponentImpl uses.
        final ArrayList<String> names = new ArrayList<>(2);
        names.add("com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel");
        names.add("com.motorola.mdmclient.messages.view.MessagesViewModel");
        Set<String> objects;
        // The branch follows the list size: empty gives an empty set, one name gives a singleton
        // set, and more gives an unmodifiable copy. With the two names added above, the copy
        // branch runs, and any duplicate names would collapse into one entry.
        if (names.isEmpty()) {
            objects = Collections.emptySet();
        }
        else if (names.size() != 1) {
            objects = Collections.unmodifiableSet(new HashSet<>(names));
        }
        else {
            objects = Collections.singleton(names.get(0));
        }
        // Hilt keys the view models by class; each name listed here maps to true.
        final Map<String, Boolean> keys = new HashMap<>();
        for (final String name : objects) {
            keys.put(name, true);
        }
        // Every call builds a new ViewModelComponentBuilderImpl, so no view-model component is
        // shared between calls.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), new ViewModelComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent));
    }
}
