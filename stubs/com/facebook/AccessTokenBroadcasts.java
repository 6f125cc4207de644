// Stand-in for the in-process broadcast manager (the support library's LocalBroadcastManager) that the Facebook SDK's AccessTokenTracker listens on: delivers token-change intents to registered receivers in this process, at once.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccessTokenBroadcasts {
    private static final AccessTokenBroadcasts INSTANCE = new AccessTokenBroadcasts();

    private final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<>();
    private volatile Context context;

    private AccessTokenBroadcasts() {
    }

    public static AccessTokenBroadcasts get() {
        return INSTANCE;
    }

    /** Remembers the application context handed to receivers. */
    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    void registerReceiver(BroadcastReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    void sendBroadcast(Intent intent) {
        for (BroadcastReceiver receiver : receivers) {
            // Delivers at once on the caller's thread to every receiver, whatever the action,
            // unlike LocalBroadcastManager, which matches intent filters and delivers later on the
            // main thread.
            receiver.onReceive(context, intent);
        }
    }
}
