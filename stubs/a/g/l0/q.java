// Stand-in for the Facebook SDK's LoginManager (obfuscated a.g.l0.q): the login screen is an activity started for result (action LOGIN); the device's answer (extras access_token, granted_permissions, error) signs the user in, or not.
package a.g.l0;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

import a.g.g_2;
import a.g.i_2;
import a.g.k0.CallbackManagerImpl;

public class q {
    public static final String LOGIN = "com.facebook.login.LOGIN";
    /** CallbackManagerImpl's request code for logins. */
    public static final int REQUEST_CODE = 64206;

    private static final q INSTANCE = new q();

    /** getInstance. */
    public static q a() {
        return INSTANCE;
    }

    /** logInWithReadPermissions: shows the login screen. */
    public void a(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    /** registerCallback: the callback gets how the login screen ended. */
    public void a(g_2 callbackManager, i_2<? super u> callback) {
        ((CallbackManagerImpl) callbackManager).register(REQUEST_CODE, callback);
    }
}
