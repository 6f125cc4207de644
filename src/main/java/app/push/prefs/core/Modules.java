/*
 * Gives the push core access to the connectivity service and app-level settings, all built from
 * the application context.
 */
package app.push.prefs.core;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The parts of the device and app the push core reads: the connectivity service and the app's
 * service access.
 */
public class Modules {
    public final Connectivity connectivity;
    /**
     * Typed as Object, so readers must cast it to AppInfo.
     */
    public final Object appInfo = new AppInfo();
    public final Context context;

    public Modules(Context context) {
        this.context = context;
        connectivity = new Connectivity(context);
    }

    public static class Connectivity {
        private final Context context;

        Connectivity(Context context) {
            this.context = context;
        }

        public ConnectivityManager getConnectivityManager() {
            // The system service is looked up on every call rather than kept.
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    /**
     * The access token for the push service's server API, and how often a request is retried.
     */
    public static class AppInfo {
        /**
         * Nothing here sets these, so until they are set the token is null and the retry count 0.
         */
        public String accessToken;
        public int retryCount;

        public String getAccessToken() {
            return accessToken;
        }

        public int getRetryCount() {
            return retryCount;
        }
    }
}
