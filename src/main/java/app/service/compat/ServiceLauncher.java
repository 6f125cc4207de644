/*
 * Queues work for a JobIntentService subclass through enqueueWork, using either a given Context or
 * the one held by Environment. A null context or any exception is only logged, so callers get no
 * signal that nothing was queued.
 */
package app.service.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.push.prefs.core.Environment;
import app.push.prefs.log.Logger;
import android.support.v4.app.JobIntentService;

public abstract class ServiceLauncher extends JobIntentService {

    public static void startService(Context context, Class<?> serviceClass, int jobId, Intent extras) {
        try {
            if (context == null) {
                Logger.warning(null, "Incorrect state of app. Context is null");
                return;
            }
            enqueueWork(context, new ComponentName(context, serviceClass), jobId, extras);
        } catch (Exception e) {
            Logger.error(null, "Can't start service", e);
        }
    }

    /**
     * Resolves the context at call time, so Environment must already hold one or the null-context
     * warning path is taken.
     */
    public static void startService(Class<?> serviceClass, int jobId, Intent extras) {
        startService(Environment.getContext(), serviceClass, jobId, extras);
    }
}
