// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger: activateApp only logs locally, no network.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.AccessTokenBroadcasts;

public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
        AccessTokenBroadcasts.get().attach(application);
        Log.i("FacebookSdk", "activateApp " + application.getPackageName()
                + " (app id " + applicationId + "): not sent, this build has no Facebook connection");
    }
}
