// Stand-in for the push SDK's notification service extension (obfuscated a.m.y.c_2): the base an app extends to hear of pushes.
package a.m.y;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class c_2 {
    /** The manifest meta-data that names the app's extension class. */
    public static final String EXTENSION = "com.pushwoosh.notification_service_extension";

    private Context context;

    public Context getApplicationContext() {
        return context;
    }

    public void onMessageOpened(d_2 message) {
    }

    /**
     * The user opened a push with this custom data: the app's extension, named in its manifest,
     * hears of it.
     */
    public static void open(Context context, String customData) throws Exception {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        c_2 extension = (c_2) Class.forName(info.metaData.getString(EXTENSION)).getDeclaredConstructor().newInstance();
        extension.context = context.getApplicationContext();
        extension.onMessageOpened(new d_2(customData));
    }
}
