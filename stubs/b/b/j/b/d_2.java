// Stand-in for the support library's LocalBroadcastManager (obfuscated name b.b.j.b.d_2; b.b.j.b.LocalBroadcastManager and android.support.v4.content.LocalBroadcastManager are the thin subclasses, the latter the one instantiated): an in-process broadcast, matched with the framework's IntentFilter and delivered on the main looper.
package b.b.j.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class d_2 {

    /** One per application: work an earlier application left running keeps to its own. */
    private static final Map<Context, d_2> instances = new WeakHashMap<>();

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

    protected d_2(Context appContext) {
        this.appContext = appContext;
        this.mainHandler = new Handler(appContext.getMainLooper());
    }

    /** getInstance: one per application. */
    public static d_2 a(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        synchronized (d_2.class) {
            d_2 instance = instances.get(app);
            if (instance == null) {
                instance = new android.support.v4.content.LocalBroadcastManager(app);
                instances.put(app, instance);
            }
            return instance;
        }
    }

    /** registerReceiver. */
    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        a(receiver, filter);
    }

    /** unregisterReceiver: drops every filter of the receiver; broadcasts not yet delivered skip it. */
    public void a(BroadcastReceiver receiver) {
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

    public void unregisterReceiver(BroadcastReceiver receiver) {
        a(receiver);
    }

    /**
     * sendBroadcast: the receivers whose filter matches now get onReceive on the main looper, in
     * registration order. False when no receiver matches.
     */
    public boolean a(final Intent intent) {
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

    public boolean sendBroadcast(Intent intent) {
        return a(intent);
    }
}
