// Stand-in for Adobe Mobile's StaticMethods: the shared context, the wearable flag, the warning log and the single-thread analytics executor.
package com.adobe.mobile;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StaticMethods {
    /** Whether running on a wearable. */
    private static boolean isWearable;

    private static Context sharedContext;

    private static ExecutorService analyticsExecutor;

    private StaticMethods() {
    }

    public static void setSharedContext(Context context) {
        sharedContext = context.getApplicationContext();
    }

    public static Context getSharedContext() {
        return sharedContext;
    }

    public static boolean isWearableApp() {
        return isWearable;
    }

    public static void logWarningFormat(String format, Object... params) {
        Log.w("ADBMobile", params.length > 0 ? String.format(format, params) : format);
    }

    /** The single-thread executor analytics work runs on. */
    public static synchronized ExecutorService getAnalyticsExecutor() {
        if (analyticsExecutor == null) {
            analyticsExecutor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "ADBMobile analytics");
                thread.setDaemon(true);
                return thread;
            });
        }
        return analyticsExecutor;
    }
}
