// Stand-in for the support library's PermissionChecker (android.support.v4.content.PermissionChecker): handed on to the framework Context's permission check.
package android.support.v4.content;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;

    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
