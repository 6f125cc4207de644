// Stand-in for the support library's NotificationManagerCompat: areNotificationsEnabled(), handed on to the framework.
package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final Context context;

    public NotificationManagerCompat(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }
}
