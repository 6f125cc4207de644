// Stand-in for App Center's AppCenter (obfuscated a.k.a.b_2): starts the given modules (Analytics, Crashes) locally and keeps the user id; no network.
package a.k.a;

import android.app.Application;
import android.util.Log;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private volatile String userId;

    private b_2() {
    }

    /** getInstance. */
    public static b_2 f() {
        return INSTANCE;
    }

    /** start. */
    public void a(Application application, String appSecret, Class<?>[] modules) {
        for (Class<?> module : modules) {
            if (module == Crashes.class) {
                Crashes.getInstance().onStarted(application);
            } else if (module == Analytics.class) {
                Analytics.getInstance().onStarted();
            } else {
                Log.w("AppCenter", "Unknown module not started: " + module.getName());
            }
        }
    }

    /** setUserId. */
    public void b(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
