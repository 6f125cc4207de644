// Stand-in for App Center's AppCenter: starts the given modules (Analytics, Crashes) locally and keeps the user id; no network.
package com.microsoft.appcenter;

import android.app.Application;
import android.util.Log;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class AppCenter {
    private static volatile String userId;

    private AppCenter() {
    }

    /**
     * appSecret is ignored, where App Center uses it to tie the data to an app.
     */
    public static void start(Application application, String appSecret, Class<?>... services) {
        for (Class<?> module : services) {
            if (module == Crashes.class) {
                Crashes.getInstance().onStarted(application);
            } else if (module == Analytics.class) {
                Analytics.getInstance().onStarted();
            } else {
                Log.w("AppCenter", "Unknown module not started: " + module.getName());
            }
        }
    }

    public static void setUserId(String userId) {
        AppCenter.userId = userId;
    }

    /** The user id set last, for the Analytics stand-in's log (App Center keeps it in its logs' headers). */
    public static String getUserId() {
        return userId;
    }
}
