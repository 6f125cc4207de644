// Stand-in for the support library's ActivityCompat (package b.b.j.a): a(...) is requestPermissions, handed on to the framework Activity.
package b.b.j.a;

import android.app.Activity;

public class ActivityCompat {

    /** requestPermissions: the answer arrives in the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
