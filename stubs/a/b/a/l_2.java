// Stand-in for Adobe Mobile's collect-lifecycle-data task (obfuscated a.b.a.l_2, the Runnable that Config.collectLifecycleData hands to StaticMethods.getAnalyticsExecutor()): logs the lifecycle hit with its context data, no network.
package a.b.a;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class l_2 implements Runnable {
    private final String activityName;
    private final Map<String, Object> contextData;

    public l_2(Activity activity, Map<String, Object> contextData) {
        this.activityName = activity != null ? activity.getClass().getName() : null;
        this.contextData = contextData != null ? new HashMap<>(contextData) : new HashMap<>();
    }

    @Override
    public void run() {
        Log.d("ADBMobile", "Analytics - lifecycle data for " + activityName + " " + contextData);
    }
}
