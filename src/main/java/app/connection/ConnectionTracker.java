/*
 * Binds and unbinds Android services through one shared tracker that records each bound
 * ServiceConnection in a concurrent map keyed by itself. bind refuses stopped packages and passes
 * a1_2 connections straight to the Context. Any other connection is registered before binding and
 * dropped again if the bind fails or throws. unbind follows the same split, and on both paths it
 * ignores the three unbind exception types.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import l5.a1_2;
import l5.n_2;

import app.core.c_2;

public final class ConnectionTracker {
    /**
     * Volatile so that the unlocked check in getInstance sees a fully built tracker.
     */
    public static volatile ConnectionTracker instance = null;
    public static final Object lock = new Object();
    public ConcurrentHashMap connections = new ConcurrentHashMap();

    /**
     * The second null check inside the lock stops two racing threads from each creating a tracker.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        n_2.g(connectionTracker);
        return connectionTracker;
    }

    /**
     * Returns the result of bindService, or false without binding when the package is stopped; str
     * only appears in the duplicate-binding log line.
     */
    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bindService;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A package that cannot be found is not treated as stopped, so binding goes ahead.
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((c_2.a(context).a(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if ((serviceConnection instanceof a1_2)) {
            if (executor != null) {
                bindService = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bindService = context.bindService(intent, serviceConnection, flags);
            }
            return bindService;
        }
        ConcurrentHashMap concurrentHashMap = this.connections;
        // The connection is its own key and value. A warning is logged only when an equal but
        // distinct object is already stored; binding the very same instance again logs nothing.
        ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
        if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
        }
        // When bindService returns false or throws, remove(key, value) drops the entry only if it
        // still maps to this connection.
        try {
            if (executor != null) {
                if (!context.bindService(intent, flags, executor, serviceConnection)) {
                    concurrentHashMap.remove(serviceConnection, serviceConnection);
                    return false;
                }
            } else if (!context.bindService(intent, serviceConnection, flags)) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
            return true;
        } catch (Throwable th2) {
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            throw th2;
        }
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof a1_2) && this.connections.containsKey(serviceConnection)) {
            try {
                // Unbinds the stored value, which may be a different object from the argument that
                // is equal to it as a map key.
                ServiceConnection serviceConnection2 = (ServiceConnection) this.connections.get(serviceConnection);
                try {
                    context.unbindService(serviceConnection2);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                }
            } finally {
                // In finally, so the entry leaves the map even if unbinding throws something not
                // caught above.
                this.connections.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }
}
