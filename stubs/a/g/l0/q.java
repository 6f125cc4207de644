// Stand-in for the Facebook SDK's LoginManager (obfuscated a.g.l0.q): there is no Facebook login in this build, so it signs nobody in.
package a.g.l0;

import android.app.Activity;
import android.util.Log;

import java.util.Collection;

import a.g.g_2;
import a.g.i_2;

public class q {
    private static final q INSTANCE = new q();

    /** getInstance. */
    public static q a() {
        return INSTANCE;
    }

    /** logInWithReadPermissions: no login screen exists here, nobody gets signed in. */
    public void a(Activity activity, Collection<String> permissions) {
        Log.w("FacebookSdk", "Facebook login asked for " + permissions
                + ": not available in this build, nobody is signed in");
    }

    /** registerCallback: no login ever completes, so the callback is never called. */
    public void a(g_2 callbackManager, i_2<u> callback) {
    }
}
