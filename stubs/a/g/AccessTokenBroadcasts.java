// Stand-in for the in-process broadcast manager the Facebook SDK's AccessTokenTracker listens on (field b_4): delivers token-change intents to registered receivers in this process.
package a.g;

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

    void register(BroadcastReceiver receiver) {
        receivers.add(receiver);
    }

    /** Unregisters the receiver. */
    public void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    void send(Intent intent) {
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(context, intent);
        }
    }
}
