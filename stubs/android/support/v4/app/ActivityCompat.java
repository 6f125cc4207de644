// Stand-in for the support library's ActivityCompat: requestPermissions, handed on to the framework Activity.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /** The answer arrives in the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
