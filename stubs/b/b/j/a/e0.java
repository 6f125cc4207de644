// Stand-in for the support library's JobIntentService.enqueueWork (obfuscated name b.b.j.a.e0): hands the work intent to the named service.
package b.b.j.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class e0 {
    /** Starts the service with the work; the job id only keys the job scheduler, which this leaves out. */
    public static void a(Context context, ComponentName component, int jobId, Intent work) {
        context.startService(new Intent(work).setComponent(component));
    }
}
