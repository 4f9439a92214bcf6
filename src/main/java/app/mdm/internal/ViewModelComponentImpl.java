/*
 * View-model dependency component that creates the two Hilt view models through numbered
 * providers. Its map is keyed by class name and wrapped so Hilt can look it up by class. Each
 * provider get builds a new view model over a new repository and takes the Application from the
 * singleton component's module. No view model uses assisted injection.
 */
package app.mdm.internal;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel;
import com.motorola.mdmclient.messages.view.MessagesViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;


import messagerepository.MessageRepository;

import repository.MainRepository;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final SingletonComponentImpl singletonComponent;
    /**
     * Provider 0 makes download-app view models and provider 1 makes message view models; the id
     * chooses the branch in get.
     */
    public ViewModelProviderFactory downloadAppsProvider;
    public ViewModelProviderFactory messagesProvider;

    public ViewModelComponentImpl(final SingletonComponentImpl singletonComponent, final ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.downloadAppsProvider = new ViewModelProviderFactory<>(singletonComponent, this, 0);
        this.messagesProvider = new ViewModelProviderFactory<>(singletonComponent, this, 1);
    }

    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // Keys must stay identical to the class names listed in
        // ActivityComponentImpl.getHiltInternalFactoryFactory.
        final Map map = new LinkedHashMap<>(3);
        map.put("com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel", this.downloadAppsProvider);
        map.put("com.motorola.mdmclient.messages.view.MessagesViewModel", this.messagesProvider);
        // The map always holds two entries here, so the unmodifiable branch runs;
        // LazyClassKeyMap.of wraps the name-keyed map as the class-keyed map the return type
        // declares.
        return LazyClassKeyMap.of(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here takes assisted arguments.
        return Collections.emptyMap();
    }

    public static final class ViewModelProviderFactory<T>
            implements Provider<T>
    {
        public final SingletonComponentImpl singletonComponent;
        public final ViewModelComponentImpl viewModelComponent;
        public final int providerId;

        public ViewModelProviderFactory(final SingletonComponentImpl singletonComponent, final ViewModelComponentImpl viewModelComponent, final int providerId) {
            this.singletonComponent = singletonComponent;
            this.viewModelComponent = viewModelComponent;
            this.providerId = providerId;
        }

        @Override
        public final T get() {
            // The id set at construction chooses which view model is built.
            final int providerId = this.providerId;
            if (providerId == 0) {
                // Each get builds a new DownloadAppsViewModel together with a new MainRepository,
                // and both use the same Application.
                final Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.singletonComponent.module);
                final ViewModelComponentImpl viewModelComponent = this.viewModelComponent;
                Objects.requireNonNull(viewModelComponent);
                return (T)new DownloadAppsViewModel(application, new MainRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponent.singletonComponent.module)));
            }
            if (providerId == 1) {
                // The message view model gets a new MessageRepository over the Application.
                final Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.viewModelComponent.singletonComponent.module);
                return (T)new MessagesViewModel(new MessageRepository(application));
            }
            // Any other id throws an AssertionError that carries the id.
            throw new AssertionError(providerId);
        }
    }
}
