// Stand-in for App Center's Analytics: tracked events are only written to the log, no network.
package com.microsoft.appcenter.analytics;

import android.util.Log;

import java.util.List;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.ingestion.models.properties.TypedProperty;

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

    /** What Analytics.trackEvent hands on: the event's name, properties, transmission target and flags. */
    public void trackEventAsync(String name, List<TypedProperty> properties, Object transmissionTarget, int flags) {
        if (!started) {
            Log.e(TAG, "Analytics was not started, event dropped: " + name);
            return;
        }
        // transmissionTarget and flags are ignored, and the event is only logged; App Center
        // queues it and sends it.
        Log.d(TAG, "Event " + name + " " + properties + " (user " + AppCenter.getUserId() + ")");
    }
}
