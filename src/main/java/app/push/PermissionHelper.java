/*
 * Answers two permission questions for the stored Context. It checks whether the user allows
 * notifications for the app, through NotificationManagerCompat, and whether the app's package
 * holds WAKE_LOCK, through the PackageManager.
 */
package app.push;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import android.support.v4.app.NotificationManagerCompat;

public class PermissionHelper {

    public final String tag = PermissionHelper.class.getSimpleName();

    public NotificationManager notificationManager;

    public Context context;

    /**
     * Builds a fresh NotificationManagerCompat on every call; nothing is cached.
     */
    public final boolean isSupported() {
        return new NotificationManagerCompat(context).areNotificationsEnabled();
    }

    public PermissionHelper(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    public boolean hasWakeLockPermission() {
        // The check is made against this app's own package name, and only PERMISSION_GRANTED
        // yields true.
        int result = context.getPackageManager().checkPermission(Manifest.permission.WAKE_LOCK, context.getPackageName());
        return result == PackageManager.PERMISSION_GRANTED;
    }

}
