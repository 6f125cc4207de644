package app.service.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.push.prefs.core.Environment;
import app.push.prefs.log.Logger;
import b.b.j.a.e0;
import b.b.j.a.e_2;

public abstract class ServiceLauncher extends e_2 {

    /**
     * Never throws. A null context only logs a warning, and any exception from the start call is
     * logged and swallowed.
     */
    public static void startService(Context context, Class<?> serviceClass, int jobId, Intent extras) {
        try {
            if (context == null) {
                Logger.warning(null, "Incorrect state of app. Context is null");
                return;
            }
            e0.a(context, new ComponentName(context, serviceClass), jobId, extras);
        } catch (Exception e) {
            Logger.error(null, "Can't start service", e);
        }
    }

    /**
     * Uses the context held by Environment, so a null there ends in the warning above.
     */
    public static void startService(Class<?> serviceClass, int jobId, Intent extras) {
        startService(Environment.getContext(), serviceClass, jobId, extras);
    }
}
