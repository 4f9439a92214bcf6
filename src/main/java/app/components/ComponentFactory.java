/*
 * Builds the objects a dependency container asks for, with one shared factory object per kind of
 * component. create switches on the int kind fixed at construction. Kinds 0, 2 and 3 pass the
 * container straight to registrar methods. Kind 1 assembles a heartbeat controller from container
 * lookups. Every other kind builds a user-agent publisher over one process-wide version registry,
 * which is created on first use.
 */
package app.components;

import android.content.Context;

import base.AppInstance;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import container.ComponentLookup;
import container.InstanceFactory;
import container.RestrictedLookup;

import heartbeat.HeartBeatControllerImpl;
import heartbeat.HeartBeatListener;

import java.util.Set;

import useragent.LibraryVersionEntry;
import useragent.LibraryVersionRegistry;
import useragent.UserAgentPublisherImpl;
import useragent.UserAgentSource;

public final class ComponentFactory implements InstanceFactory {
    /**
     * The five shared instances cover kinds 0 to 4. Kind 4 reaches the default branch of create,
     * and so does any value outside 0 to 3 passed through the public constructor.
     */
    public static final ComponentFactory TRANSPORT = new ComponentFactory(0);
    public static final ComponentFactory HEART_BEAT = new ComponentFactory(1);
    public static final ComponentFactory INSTALLATIONS = new ComponentFactory(2);
    public static final ComponentFactory MESSAGING = new ComponentFactory(3);
    public static final ComponentFactory USER_AGENT = new ComponentFactory(4);
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    // Each shared instance builds the component selected by its kind.
    @Override
    public final Object create(ComponentLookup container) {
        switch (kind) {
            case 0:
                return TransportRegistrar.a(container);
            case 1: {
                // The cast requires the container to be a RestrictedLookup; any other
                // ComponentLookup throws ClassCastException here, and the default branch has the
                // same requirement.
                RestrictedLookup lookup = (RestrictedLookup) container;
                // The controller receives the context, the persistence key of the app instance,
                // the set of registered heartbeat listeners, and a provider for the user-agent
                // source rather than the source itself.
                return new HeartBeatControllerImpl(lookup.get(Context.class), lookup.get(AppInstance.class).getPersistenceKey(), lookup.setOf(HeartBeatListener.class), lookup.getProvider(UserAgentSource.class));
            }
            case 2:
                return FirebaseInstallationsRegistrar.a(container);
            case 3:
                return FirebaseMessagingRegistrar.a(container);
            default: {
                Set set = ((RestrictedLookup) container).setOf(LibraryVersionEntry.class);
                LibraryVersionRegistry registry = LibraryVersionRegistry.instance;
                if (registry == null) {
                    // The first read skips the lock once a registry exists. The second read, under
                    // the class lock, stops two threads that both saw null from each creating a
                    // registry.
                    synchronized (LibraryVersionRegistry.class) {
                        registry = LibraryVersionRegistry.instance;
                        if (registry == null) {
                            registry = new LibraryVersionRegistry(0);
                            LibraryVersionRegistry.instance = registry;
                        }
                    }
                }
                // Every call returns a new publisher, but all publishers share the same registry.
                return new UserAgentPublisherImpl(set, registry);
            }
        }
    }
}
