// Stand-in for the Facebook SDK's AppEventsLogger (obfuscated a.g.h0.m_2): activateApp only logs locally, no network.
package a.g.h0;

import android.app.Application;
import android.util.Log;

import a.g.AccessTokenBroadcasts;

public class m_2 {
    /** activateApp. */
    public static void a(Application application, String applicationId) {
        AccessTokenBroadcasts.get().attach(application);
        Log.i("FacebookSdk", "activateApp " + application.getPackageName()
                + " (app id " + applicationId + "): not sent, this build has no Facebook connection");
    }
}
