// Stand-in for the Facebook SDK's com.facebook.AccessTokenTracker: starts tracking when made and calls onCurrentAccessTokenChanged on each change of the current token.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AccessTokenTracker {
    /** The receiver registered with broadcastManager. */
    public final BroadcastReceiver receiver;
    /** The broadcast manager the receiver is registered with. */
    public final AccessTokenBroadcasts broadcastManager;
    public boolean isTracking;

    public AccessTokenTracker() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AccessToken.ACTION_CURRENT_ACCESS_TOKEN_CHANGED.equals(intent.getAction())) {
                    onCurrentAccessTokenChanged(
                            intent.getSerializableExtra(AccessToken.EXTRA_OLD_ACCESS_TOKEN, AccessToken.class),
                            intent.getSerializableExtra(AccessToken.EXTRA_NEW_ACCESS_TOKEN, AccessToken.class));
                }
            }
        };
        broadcastManager = AccessTokenBroadcasts.get();
        // The receiver stays registered for the life of the process unless removed through
        // broadcastManager.unregisterReceiver, since this stub has no stopTracking as the Facebook
        // SDK's tracker does.
        broadcastManager.registerReceiver(receiver);
        isTracking = true;
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
