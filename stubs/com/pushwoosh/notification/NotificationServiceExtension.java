// Stand-in for the push SDK's NotificationServiceExtension: the base an app extends to hear of pushes; open(context, customData) plays the user opening a push.
package com.pushwoosh.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class NotificationServiceExtension {
    /** The manifest meta-data that names the app's extension class. */
    public static final String EXTENSION = "com.pushwoosh.notification_service_extension";

    private Context context;

    public Context getApplicationContext() {
        return context;
    }

    public void onMessageOpened(PushMessage message) {
    }

    /**
     * The user opened a push with this custom data: the app's extension, named in its manifest,
     * hears of it.
     */
    public static void open(Context context, String customData) throws Exception {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        NotificationServiceExtension extension = (NotificationServiceExtension) Class.forName(info.metaData.getString(EXTENSION)).getDeclaredConstructor().newInstance();
        extension.context = context.getApplicationContext();
        extension.onMessageOpened(new PushMessage(customData));
    }
}
