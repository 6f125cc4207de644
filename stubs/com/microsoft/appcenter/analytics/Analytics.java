// Stand-in for App Center's Analytics: tracked events are only written to the log, no network.
package com.microsoft.appcenter.analytics;

import android.util.Log;

import java.util.List;

import a.k.a.b_2;
import a.k.a.m.d.l.f_2;

public class Analytics {
    private static final String TAG = "AppCenterAnalytics";
    private static final Analytics INSTANCE = new Analytics();

    private volatile boolean started;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Called by the AppCenter start with Analytics among the modules. */
    public void onStarted() {
        started = true;
    }

    /** trackEvent(name, properties, transmission target, flags). */
    public void a(String name, List<f_2> properties, Object transmissionTarget, int flags) {
        if (!started) {
            Log.e(TAG, "Analytics was not started, event dropped: " + name);
            return;
        }
        Log.d(TAG, "Event " + name + " " + properties + " (user " + b_2.f().getUserId() + ")");
    }
}
