// Stand-in for the support library's LocalBroadcastManager: an in-process broadcast, matched with the framework's IntentFilter and delivered on the main looper.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LocalBroadcastManager {

    /** One per application: work an earlier application left running keeps to its own. */
    private static final Map<Context, LocalBroadcastManager> instances = new WeakHashMap<>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;
        boolean unregistered;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private final Context appContext;
    private final Handler mainHandler;
    private final List<Registration> registrations = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
        this.mainHandler = new Handler(appContext.getMainLooper());
    }

    /** One per application. */
    public static LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // One manager is kept per application context in a weak map, so a second application
        // context gets a manager and receivers of its own; the support library keeps a single
        // static instance for the whole process, built from the first caller's application
        // context.
        synchronized (LocalBroadcastManager.class) {
            LocalBroadcastManager instance = instances.get(app);
            if (instance == null) {
                instance = new LocalBroadcastManager(app);
                instances.put(app, instance);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    /** Drops every filter of the receiver; broadcasts not yet delivered skip it. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration registration = registrations.get(i);
                if (registration.receiver == receiver) {
                    registration.unregistered = true;
                    registrations.remove(i);
                }
            }
        }
    }

    /**
     * The receivers whose filter matches now get onReceive on the main looper, in
     * registration order. False when no receiver matches.
     */
    public boolean sendBroadcast(final Intent intent) {
        final List<Registration> targets = new ArrayList<>();
        String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
        synchronized (registrations) {
            for (Registration registration : registrations) {
                int match = registration.filter.match(intent.getAction(), type, intent.getScheme(),
                        intent.getData(), intent.getCategories(), "LocalBroadcastManager");
                if (match >= 0) {
                    targets.add(registration);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Registration registration : targets) {
                    boolean live;
                    synchronized (registrations) {
                        live = !registration.unregistered;
                    }
                    if (live) {
                        registration.receiver.onReceive(appContext, intent);
                    }
                }
            }
        });
        return true;
    }
}
