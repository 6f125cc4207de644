// Stand-in for Adobe Mobile's collect-lifecycle-data task (obfuscated a.b.a.l_2): only logs, no tracking calls.
package a.b.a;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class l_2 implements Runnable {
    private final String activityName;
    private final int contextDataCount;

    public l_2(Activity activity, Map<String, Object> contextData) {
        this.activityName = activity != null ? activity.getClass().getName() : null;
        this.contextDataCount = contextData != null ? contextData.size() : 0;
    }

    @Override
    public void run() {
        Log.d("ADBMobile", "Analytics - lifecycle data for " + activityName + " with "
                + contextDataCount + " context data entries, not sent");
    }
}
