// Stand-in for the support library's JobIntentService: a service that works through enqueued intents.
package android.support.v4.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class JobIntentService extends android.app.Service {

    /** Starts the service with the work; the job id only keys the job scheduler, which this leaves out. */
    public static void enqueueWork(Context context, ComponentName component, int jobId, Intent work) {
        context.startService(new Intent(work).setComponent(component));
    }
}
